package unnamed;

import geometry.Box2;
import geometry.Point3;
import geometry.Tuple3Source;
import geometry.Vector3;

/**
 * A circle in space: where a plane cuts a sphere. It lies in the plane through its centre that is
 * normal to its axis; it keeps the radius of the sphere it was cut from and how far along the axis
 * it lies from the sphere's far pole (its offset), both shown among its properties.
 */
public class Circle extends BaseShape {

	/** The property that holds the radius of the sphere the circle was cut from. */
	static final String SPHERE_RADIUS = "sphere radius";

	/** The property that holds how far the circle lies from the sphere's far pole along its axis. */
	static final String OFFSET = "offset";

	private final Vector3 normal = new Vector3(0, 0, 1);

	/**
	 * @param context  the application the circle is edited in, may be null
	 * @param registry the project the circle belongs to, may be null
	 */
	public Circle(AppContext context, ConnectionRegistry registry) {
		super(context, registry);
	}

	/** Takes the style of another shape; the view keeps a cube of the given size around the circle in sight. */
	public void applyStyle(ShapeStyle style, float scale) {
		setStyle(style, false);
		boundingSize = scale;
	}

	/** Sets how far the circle lies from the sphere's far pole along its axis. */
	public void setOffset(float offset, boolean notify) {
		setProperty(OFFSET, Float.valueOf(offset), notify);
	}

	/** Sets the radius of the circle. */
	public void setCircleRadius(float radius, boolean notify) {
		setRadius(radius, notify);
	}

	/** Sets the radius of the sphere the circle was cut from. */
	public void setSphereRadius(float radius, boolean notify) {
		setProperty(SPHERE_RADIUS, Float.valueOf(radius), notify);
	}

	/** Moves the circle's centre, and so its plane, to the point (in the project's coordinates). */
	public void setPlane(Tuple3Source centre, boolean notify) {
		Box2 point = centre.getTuple();
		setCenter(new Point3(point.x, point.y, point.z), getRegistry(), notify);
	}

	/** Sets the circle's axis, the normal of its plane (a copy, made unit length). */
	public void setNormal(Vector3 axis) {
		normal.set(axis);
		if (normal.length() > 0) {
			normal.normalize();
		}
	}

	/** The circle's axis, the unit normal of its plane. */
	public Vector3 getNormal() {
		return new Vector3(normal.x, normal.y, normal.z);
	}

	/** The distance of a point from the circle line: from its nearest point of the circle. */
	@Override
	public double distanceTo(double x, double y, double z) {
		Point3 c = getCenter();
		double dx = x - c.x;
		double dy = y - c.y;
		double dz = z - c.z;
		double along = dx * normal.x + dy * normal.y + dz * normal.z;
		double px = dx - along * normal.x;
		double py = dy - along * normal.y;
		double pz = dz - along * normal.z;
		double across = Math.sqrt(px * px + py * py + pz * pz) - radius;
		return Math.sqrt(along * along + across * across);
	}
}
