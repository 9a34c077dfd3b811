package unnamed;

/**
 * A feature found by a search, with the frame it was found in: as a rule of a point selection it
 * lets through the points inside the feature.
 */
public class RankedResult implements Column2 {

	private final ColumnHandler feature;
	private final Factors frame;

	/**
	 * @param feature the feature found
	 * @param frame   the frame of the feature when it was found
	 */
	public RankedResult(ColumnHandler feature, Factors frame) {
		this.feature = feature;
		this.frame = frame;
	}

	@Override
	public boolean accepts(double x, double y, double z) {
		return feature.contains(x, y, z);
	}

	@Override
	public Column2 copy() {
		return new RankedResult(feature, new Factors(frame));
	}
}
