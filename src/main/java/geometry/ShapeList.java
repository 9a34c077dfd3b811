package geometry;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.function.Predicate;

/**
 * The shapes of a chart found under the mouse: it holds the mouse position, tests each shape drawn
 * (or only tested) against it.
 */
public class ShapeList implements Predicate<Shape> {

	private final Point2D.Double mouse;

	/**
	 * @param x the mouse position, in pixels
	 * @param y the mouse position, in pixels
	 */
	public ShapeList(double x, double y) {
		this.mouse = new Point2D.Double(x, y);
	}

	/** @return whether the shape contains the mouse position */
	@Override
	public boolean test(Shape shape) {
		return shape != null && shape.contains(mouse);
	}
}
