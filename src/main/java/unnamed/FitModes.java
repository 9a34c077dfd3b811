package unnamed;

/** The fits {@link FitResult#fit} makes, by the fewest points each needs. */
public final class FitModes {

	/** A ring: a circle in a plane, through at least three points. */
	public static final int RING = 3;

	private FitModes() {
	}
}
