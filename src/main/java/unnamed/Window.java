package unnamed;

import geometry.Point2;

/**
 * A rectangle of the image plane that grows to hold the points put into it: the part of a view's
 * image that a drawing covers, or the pixels a distance image is computed for. An empty window
 * (no point put in) is not valid.
 */
public class Window {

	private double minX = Double.POSITIVE_INFINITY;
	private double minY = Double.POSITIVE_INFINITY;
	private double maxX = Double.NEGATIVE_INFINITY;
	private double maxY = Double.NEGATIVE_INFINITY;

	/** Whether the window is there and holds at least one point. */
	public static boolean isValid(Window window) {
		return window != null && window.minX <= window.maxX && window.minY <= window.maxY;
	}

	/** Grows the window to hold the point. */
	public void include(double x, double y) {
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
	}

	/** The corner of the smallest coordinates. */
	public Point2 getMin() {
		return new Point2(minX, minY);
	}

	/** The corner of the largest coordinates. */
	public Point2 getMax() {
		return new Point2(maxX, maxY);
	}

	public double getWidth() {
		return maxX - minX;
	}

	public double getHeight() {
		return maxY - minY;
	}
}
