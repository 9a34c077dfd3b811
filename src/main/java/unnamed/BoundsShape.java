package unnamed;

import geometry.Event;
import geometry.Point3;

/**
 * A box that isolates the part of the scene inside an item's bounds: the bounds in the item's own
 * coordinates, placed by the item's matrix. Its distance is negative inside the box.
 */
public class BoundsShape extends BaseShape {

	private final Point3 min;
	private final Point3 max;
	private final Event toLocal;

	private BoundsShape(Drawing bounds, Event placement) {
		min = bounds.getMin();
		max = bounds.getMax();
		toLocal = new Event(placement);
		toLocal.invert();
		defined = true;
	}

	/**
	 * @param bounds    the box, in the coordinates the matrix places
	 * @param placement the matrix that places the box in the scene
	 * @return the box; null when the bounds are not valid
	 */
	public static BoundsShape fromBox(Drawing bounds, Event placement) {
		return Drawing.isValid(bounds) ? new BoundsShape(bounds, placement) : null;
	}

	/** The distance of the point from the box's surface: negative inside, positive outside. */
	@Override
	public double distanceTo(double x, double y, double z) {
		Point3 p = new Point3(x, y, z);
		toLocal.transform(p);
		double dx = Math.max(min.x - p.x, p.x - max.x);
		double dy = Math.max(min.y - p.y, p.y - max.y);
		double dz = Math.max(min.z - p.z, p.z - max.z);
		double outside = Math.sqrt(square(Math.max(dx, 0.0)) + square(Math.max(dy, 0.0)) + square(Math.max(dz, 0.0)));
		return outside > 0.0 ? outside : Math.max(dx, Math.max(dy, dz));
	}

	private static double square(double value) {
		return value * value;
	}
}
