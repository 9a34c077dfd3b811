package unnamed;

/** Tells whether the measured sizes of an item fit its nominal sizes. */
public class PlacementChecker {

	/**
	 * Whether an item of the nominal width and height was measured at those sizes: each measured
	 * edge differs from the nominal size by at most the tolerance (the edges may be given either
	 * way round).
	 *
	 * @param width     the nominal width
	 * @param height    the nominal height
	 * @param edgeA     the measured length of the first edge
	 * @param edgeB     the measured length of the second edge
	 * @param tolerance the largest difference allowed
	 * @param report    where a failed check is reported; null for nowhere
	 */
	public static boolean fits(double width, double height, double edgeA, double edgeB, double tolerance,
			EntryExtras report) {
		boolean fits = Math.abs(width - edgeA) <= tolerance && Math.abs(height - edgeB) <= tolerance
				|| Math.abs(width - edgeB) <= tolerance && Math.abs(height - edgeA) <= tolerance;
		if (!fits && report != null)
			report.add(EntryExtras.WARNINGS, String.format("%.3f x %.3f measured as %.3f x %.3f", width, height,
					edgeA, edgeB));
		return fits;
	}
}
