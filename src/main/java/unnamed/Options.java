package unnamed;

/**
 * The radius bounds of a shape fit: while they are in force, a fitted radius is accepted only
 * between the smallest and the largest one.
 */
public class Options {

	private boolean constrained;
	private double minRadius;
	private double maxRadius;

	/**
	 * @param constrained whether the bounds are in force
	 * @param minRadius   the smallest radius
	 * @param maxRadius   the largest radius
	 */
	public Options(boolean constrained, double minRadius, double maxRadius) {
		configure(constrained, minRadius, maxRadius);
	}

	/** Sets the bounds and whether they are in force. */
	public void configure(boolean constrained, double minRadius, double maxRadius) {
		this.constrained = constrained;
		this.minRadius = minRadius;
		this.maxRadius = maxRadius;
	}

	/** The smallest radius accepted: 0 while the bounds are not in force. */
	public double minRadius() {
		return constrained ? minRadius : 0.0;
	}

	/** The largest radius accepted: infinite while the bounds are not in force. */
	public double maxRadius() {
		return constrained ? maxRadius : Double.POSITIVE_INFINITY;
	}

	/** Whether a radius is positive and within the bounds. */
	public boolean accepts(double radius) {
		return radius > 0.0 && radius >= minRadius() && radius <= maxRadius();
	}
}
