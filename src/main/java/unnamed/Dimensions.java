package unnamed;

/**
 * Two extents of something: the width and height of a page or an image, or the two ends of a
 * range of values (the first given is its lower end).
 */
public class Dimensions {

	private final double width;
	private final double height;

	public Dimensions(double width, double height) {
		this.width = width;
		this.height = height;
	}

	/** A copy of the other dimensions. */
	public Dimensions(Dimensions other) {
		this(other.width, other.height);
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	/** The smaller of the two values: the lower end when they are a range. */
	public double getMin() {
		// The order given does not matter: (5, 2) and (2, 5) both give 2.
		return Math.min(width, height);
	}
}
