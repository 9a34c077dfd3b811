package unnamed;

import geometry.Point3;

import org.jogamp.vecmath.Tuple3d;

/**
 * A round shape of a project's scene (a sphere, a ring): its centre, held in the coordinates of
 * its project, its radius, and the distance of a point from its surface.
 */
public abstract class BaseShape extends ColumnHandler {

	private final ConnectionRegistry registry;
	private final Point3 center = new Point3();

	/** The radius, in metres. */
	protected float radius;

	/** Whether the shape has been placed (a centre or radius was set). */
	protected boolean defined;

	/** A shape of no project. */
	protected BaseShape() {
		this(null, null);
	}

	/**
	 * @param context  the application the shape is edited in, may be null
	 * @param registry the project the shape belongs to, may be null
	 */
	protected BaseShape(AppContext context, ConnectionRegistry registry) {
		this.registry = registry;
	}

	/** The project the shape belongs to; null for none. */
	public ConnectionRegistry getRegistry() {
		return registry;
	}

	/** How many metres one unit of the project's coordinates is. */
	public double getUnitScale() {
		return registry != null ? registry.getUnits() : 1.0;
	}

	/** The centre, in the project's coordinates. */
	public Point3 getCenter() {
		return new Point3(center);
	}

	/** Moves the centre to a point given in the project's coordinates. */
	public void setCenter(Tuple3d point) {
		setCenter(point, registry, false);
	}

	/**
	 * Moves the centre.
	 *
	 * @param point  the new centre
	 * @param frame  the project whose coordinates the point is in; when it is another project
	 *               with a transform, the point is taken through the world's coordinates
	 * @param notify whether the listeners are told that the shape changed
	 */
	public void setCenter(Tuple3d point, ConnectionRegistry frame, boolean notify) {
		Point3 p = new Point3(point.x, point.y, point.z);
		if (frame != null && frame != registry && (frame.hasTransform() || registry != null && registry.hasTransform())) {
			p = frame.transformPoint(p, true);
			if (registry != null) {
				p = registry.transformPoint(p, false);
			}
		}
		center.set(p);
		defined = true;
		if (notify) {
			notifyChange(ChangeType.RECALCULATE_SHAPE, false);
		}
	}

	/**
	 * The radius.
	 *
	 * @param scaled whether it is given in the project's units rather than in metres
	 */
	public float getRadius(boolean scaled) {
		return scaled ? (float) (radius / getUnitScale()) : radius;
	}

	/**
	 * Sets the radius, in metres.
	 *
	 * @param radius the radius
	 * @param notify whether the listeners are told that the shape changed
	 */
	public void setRadius(double radius, boolean notify) {
		this.radius = (float) radius;
		defined = true;
		if (notify) {
			notifyChange(ChangeType.RECALCULATE_SHAPE, false);
		}
	}

	/** The distance of a point (in the project's coordinates) from the surface; negative inside. */
	public abstract double distanceTo(double x, double y, double z);
}
