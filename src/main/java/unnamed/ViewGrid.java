package unnamed;

/**
 * The pixel grid of a view's image: {@code width} x {@code height} pixels laid over the plane one
 * unit in front of the eye, the image's width spanning the view's angle. Converts between lengths
 * on that plane, pixels and the angles they span.
 */
public class ViewGrid {

	private final int width;
	private final int height;
	private final double pixelSize;

	/**
	 * @param view     the view (its eye and axes)
	 * @param width    the image's width, in pixels
	 * @param height   the image's height, in pixels
	 * @param maxAngle the angle the image's width spans, in radians
	 */
	public ViewGrid(Factors view, int width, int height, double maxAngle) {
		this.width = width;
		this.height = height;
		this.pixelSize = 2.0 * Math.tan(0.5 * maxAngle) / width;
	}

	/** The size of a pixel on the plane one unit in front of the eye. */
	public double getPixelSize() {
		return pixelSize;
	}

	/** The distance from the eye to the image, in pixels. */
	public double getFocalLength() {
		return 1.0 / pixelSize;
	}

	/** The largest length the image holds on the plane one unit in front of the eye: its larger side. */
	public double getMaxExtent() {
		return Math.max(width, height) * pixelSize;
	}

	/** The pixels that a length on the plane one unit in front of the eye takes, at least one. */
	public int toPixelCount(double length) {
		return Math.max(1, (int) Math.ceil(length / pixelSize));
	}

	/** The angle that a length, centred on the plane one unit in front of the eye, spans from the eye. */
	public double toAngle(double length) {
		return 2.0 * Math.atan(0.5 * length);
	}
}
