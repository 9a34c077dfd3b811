package geometry;

import org.jogamp.vecmath.Point2d;

/**
 * A point in the plane (image, screen or map coordinates).
 */
public class Point2 extends Point2d {

	private static final long serialVersionUID = 1L;

	public Point2() {
		super();
	}

	public Point2(double x, double y) {
		super(x, y);
	}
}
