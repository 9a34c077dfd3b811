package unnamed;

import geometry.Axis;
import geometry.Box2;
import geometry.Displacement;
import geometry.Orientation;
import geometry.Plane;
import geometry.Point3;
import geometry.PointF;
import geometry.Rotation;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * A local frame: an origin and three orthonormal axes x, y and z = x * y. A point with
 * local coordinates (a, b, c) lies at origin + a x + b y + c z.
 * <p>
 * The axes go by several names: x is the first axis, the "u" axis and, for a view, the
 * right direction; y is the second axis, the "v" axis and the up direction; z is the
 * normal of the xy plane, the axis of a cylinder or ring and, for a view, the back
 * direction (a view looks along -z from its eye, the origin).
 */
public class Factors {

	private static final double EPSILON = 1.0e-12;

	private final Point3 origin = new Point3();
	private final Vector3d xAxis = new Vector3d(1.0, 0.0, 0.0);
	private final Vector3d yAxis = new Vector3d(0.0, 1.0, 0.0);
	private final Vector3d zAxis = new Vector3d(0.0, 0.0, 1.0);
	/** The field of view of a view's frame, across and up, in degrees. */
	private double fovX = 360.0, fovY = 180.0;

	/** The world frame: origin at zero, the axes those of the world. */
	public Factors() {
	}

	public Factors(Factors other) {
		set(other);
	}

	/** The frame of a matrix taking local to world coordinates. */
	public Factors(Matrix4d matrix) {
		setMatrix(matrix);
	}

	public void set(Factors other) {
		origin.set(other.origin);
		xAxis.set(other.xAxis);
		yAxis.set(other.yAxis);
		zAxis.set(other.zAxis);
	}

	// ---------------------------------------------------------------- origin

	public void setOrigin(Tuple3d point) {
		origin.set(point);
	}

	public void setOrigin(Tuple3f point) {
		origin.set(point.x, point.y, point.z);
	}

	public void setOriginF(Tuple3f point) {
		setOrigin(point);
	}

	/**
	 * Sets the field of view of a view's frame, in degrees.
	 *
	 * @param clampX whether the field across is kept within 0 to 360 degrees
	 * @param clampY whether the field up is kept within 0 to 180 degrees
	 */
	public void setFov(double fovX, double fovY, boolean clampX, boolean clampY) {
		this.fovX = clampX ? Math.max(0.0, Math.min(360.0, fovX)) : fovX;
		this.fovY = clampY ? Math.max(0.0, Math.min(180.0, fovY)) : fovY;
	}

	public void setPosition(Tuple3d point) {
		setOrigin(point);
	}

	public void setPoint(Tuple3d point) {
		setOrigin(point);
	}

	public void setTranslation(Tuple3d point) {
		setOrigin(point);
	}

	public void setEye(Tuple3d point) {
		setOrigin(point);
	}

	public void setCenter(Tuple3f point) {
		setOrigin(point);
	}

	public void moveTo(Tuple3f point) {
		setOrigin(point);
	}

	/** Moves the origin by the given vector. */
	public void add(Tuple3d offset) {
		origin.add(offset);
	}

	public Point3 getOrigin() {
		return new Point3(origin);
	}

	public Point3 origin() {
		return getOrigin();
	}

	public Point3 originPoint() {
		return getOrigin();
	}

	public Point3 getPosition() {
		return getOrigin();
	}

	public Point3 getEye() {
		return getOrigin();
	}

	public Box2 getCenter() {
		return new Box2(origin);
	}

	public Box2 getBox() {
		return getCenter();
	}

	public Box2 getOriginF() {
		return getCenter();
	}

	// ---------------------------------------------------------------- axes

	/**
	 * Sets the x and y axes; z becomes their cross product. With {@code normalize} the axes
	 * are made unit vectors; with {@code orthogonalize} y is first made perpendicular to x.
	 */
	public void setAxes(Vector3d first, Vector3d second, boolean normalize, boolean orthogonalize) {
		Vector3d x = new Vector3d(first);
		Vector3d y = new Vector3d(second);
		if (orthogonalize && x.lengthSquared() > EPSILON) {
			y.scaleAdd(-y.dot(x) / x.lengthSquared(), x, y);
		}
		if (normalize) {
			normalizeVector(x);
			normalizeVector(y);
		}
		Vector3d z = new Vector3d();
		z.cross(x, y);
		normalizeVector(z);
		xAxis.set(x);
		yAxis.set(y);
		zAxis.set(z);
	}

	public void setAxes(Vector3f first, Vector3f second, boolean normalize, boolean orthogonalize) {
		setAxes(new Vector3d(first), new Vector3d(second), normalize, orthogonalize);
	}

	public void setAxesF(Vector3f first, Vector3f second, boolean normalize, boolean orthogonalize) {
		setAxes(first, second, normalize, orthogonalize);
	}

	/**
	 * Keeps {@code up} as the y axis and sets z to the given direction made perpendicular to
	 * it; x becomes y * z. The flags are those of {@link #setAxes(Vector3d, Vector3d, boolean, boolean)}.
	 */
	public void configure(Vector3d axis, Vector3d up, boolean normalize, boolean orthogonalize) {
		Vector3d x = new Vector3d();
		x.cross(up, axis);
		normalizeVector(x);
		setAxes(x, up, normalize, orthogonalize);
	}

	/**
	 * Sets the z axis to the given direction and chooses x and y at right angles to it; with
	 * {@code keepX}, x is kept as near as it can be to the present one.
	 */
	public void setAxis(Axis axis, boolean keepX) {
		Vector3d z = axis.toVector3d();
		normalizeVector(z);
		Vector3d x = new Vector3d(keepX ? xAxis : pickPerpendicular(z));
		x.scaleAdd(-x.dot(z), z, x);
		if (x.lengthSquared() < EPSILON) {
			x.set(pickPerpendicular(z));
			x.scaleAdd(-x.dot(z), z, x);
		}
		normalizeVector(x);
		Vector3d y = new Vector3d();
		y.cross(z, x);
		xAxis.set(x);
		yAxis.set(y);
		zAxis.set(z);
	}

	/** Same as {@link #setAxis(Axis, boolean)}. */
	public void setDirection(Axis axis, boolean keepX) {
		setAxis(axis, keepX);
	}

	/** Same as {@link #setAxis(Axis, boolean)}. */
	public void setBackAxis(Axis axis, boolean keepX) {
		setAxis(axis, keepX);
	}

	/** Same as {@link #setAxis(Axis, boolean)}, the z axis given as a plane normal. */
	public void setPlane(Plane normal, boolean keepX) {
		setAxis(normal, keepX);
	}

	/** Takes the axes from the columns of the rotation part of the matrix. */
	public void setRotation(Orientation rotation, boolean normalize) {
		xAxis.set(rotation.getElement(0, 0), rotation.getElement(1, 0), rotation.getElement(2, 0));
		yAxis.set(rotation.getElement(0, 1), rotation.getElement(1, 1), rotation.getElement(2, 1));
		zAxis.set(rotation.getElement(0, 2), rotation.getElement(1, 2), rotation.getElement(2, 2));
		if (normalize) {
			normalize();
		}
	}

	/** Makes the axes orthonormal again, keeping z and the plane of z and x. */
	public void normalize() {
		normalizeVector(zAxis);
		xAxis.scaleAdd(-xAxis.dot(zAxis), zAxis, xAxis);
		if (xAxis.lengthSquared() < EPSILON) {
			xAxis.set(pickPerpendicular(zAxis));
			xAxis.scaleAdd(-xAxis.dot(zAxis), zAxis, xAxis);
		}
		normalizeVector(xAxis);
		yAxis.cross(zAxis, xAxis);
	}

	/** Turns the frame over: z and x are reversed, y is kept. */
	public void flip() {
		zAxis.negate();
		xAxis.negate();
	}

	private static Vector3d pickPerpendicular(Vector3d v) {
		double ax = Math.abs(v.x), ay = Math.abs(v.y), az = Math.abs(v.z);
		Vector3d other = ax <= ay && ax <= az ? new Vector3d(1.0, 0.0, 0.0)
				: ay <= az ? new Vector3d(0.0, 1.0, 0.0) : new Vector3d(0.0, 0.0, 1.0);
		Vector3d result = new Vector3d();
		result.cross(v, other);
		return result;
	}

	private static void normalizeVector(Vector3d v) {
		if (v.lengthSquared() > EPSILON) {
			v.normalize();
		}
	}

	public Plane getXAxis() {
		return new Plane(xAxis);
	}

	public Plane getYAxis() {
		return new Plane(yAxis);
	}

	public Plane getZAxis() {
		return new Plane(zAxis);
	}

	public Plane getAxisU() {
		return getXAxis();
	}

	public Plane getAxisV() {
		return getYAxis();
	}

	/** The normal of the frame's xy plane, its z axis. */
	public Plane getPlane() {
		return getZAxis();
	}

	/** Normal of the frame's plane of constant x. */
	public Plane getPlaneX() {
		return getXAxis();
	}

	/** Normal of the frame's plane of constant y. */
	public Plane getPlaneY() {
		return getYAxis();
	}

	/** Normal of the frame's plane of constant z. */
	public Plane getPlaneZ() {
		return getZAxis();
	}

	public Displacement getXVector() {
		return new Displacement(xAxis);
	}

	public Displacement getYVector() {
		return new Displacement(yAxis);
	}

	public Displacement getZVector() {
		return new Displacement(zAxis);
	}

	public Displacement getFirstVector() {
		return getXVector();
	}

	public Displacement getSecondVector() {
		return getYVector();
	}

	public Displacement getThirdVector() {
		return getZVector();
	}

	public Displacement xAxis() {
		return new Displacement(xAxis);
	}

	public Displacement yAxis() {
		return new Displacement(yAxis);
	}

	public Displacement zAxis() {
		return new Displacement(zAxis);
	}

	public Displacement getRight() {
		return xAxis();
	}

	public Displacement getUp() {
		return yAxis();
	}

	public Displacement getBack() {
		return zAxis();
	}

	public Displacement getNormal() {
		return zAxis();
	}

	public Displacement getAxis() {
		return zAxis();
	}

	public Displacement axis() {
		return zAxis();
	}

	public Displacement getNormalD() {
		return zAxis();
	}

	// ---------------------------------------------------------------- matrices

	/** The matrix taking local coordinates to world coordinates. */
	public Rotation getMatrix() {
		Rotation matrix = new Rotation();
		fill(matrix);
		return matrix;
	}

	/** Sets the origin and axes from a matrix taking local to world coordinates. */
	public void setMatrix(Matrix4d matrix) {
		xAxis.set(matrix.m00, matrix.m10, matrix.m20);
		yAxis.set(matrix.m01, matrix.m11, matrix.m21);
		zAxis.set(matrix.m02, matrix.m12, matrix.m22);
		origin.set(matrix.m03, matrix.m13, matrix.m23);
	}

	public Rotation toMatrix() {
		return getMatrix();
	}

	public Rotation getRotation() {
		return getMatrix();
	}

	private void fill(Matrix4d matrix) {
		matrix.setIdentity();
		matrix.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
		matrix.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0.0);
		matrix.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
		matrix.setColumn(3, origin.x, origin.y, origin.z, 1.0);
	}

	// ---------------------------------------------------------------- local to world

	public double toWorldX(double x, double y, double z) {
		return origin.x + x * xAxis.x + y * yAxis.x + z * zAxis.x;
	}

	public double toWorldY(double x, double y, double z) {
		return origin.y + x * xAxis.y + y * yAxis.y + z * zAxis.y;
	}

	public double toWorldZ(double x, double y, double z) {
		return origin.z + x * xAxis.z + y * yAxis.z + z * zAxis.z;
	}

	/** Same as {@link #toWorldX}: x of the world point with the given local coordinates. */
	public double worldX(double x, double y, double z) {
		return toWorldX(x, y, z);
	}

	/** Same as {@link #toWorldY}. */
	public double worldY(double x, double y, double z) {
		return toWorldY(x, y, z);
	}

	/** Same as {@link #toWorldZ}. */
	public double worldZ(double x, double y, double z) {
		return toWorldZ(x, y, z);
	}

	public Point3 toWorld(double x, double y, double z) {
		return new Point3(toWorldX(x, y, z), toWorldY(x, y, z), toWorldZ(x, y, z));
	}

	public Box2 toWorld(Box2 local) {
		return new Box2(toWorld(local.x, local.y, local.z));
	}

	public Point3 toPoint(double x, double y, double z) {
		return toWorld(x, y, z);
	}

	public Point3 mapPoint(double x, double y, double z) {
		return toWorld(x, y, z);
	}

	/** The world point of a local point. */
	public Point3 map(Tuple3d local) {
		return toWorld(local.x, local.y, local.z);
	}

	public Displacement toWorldVector(double x, double y, double z) {
		return new Displacement(x * xAxis.x + y * yAxis.x + z * zAxis.x, x * xAxis.y + y * yAxis.y + z * zAxis.y,
				x * xAxis.z + y * yAxis.z + z * zAxis.z);
	}

	public Displacement mapVector(double x, double y, double z) {
		return toWorldVector(x, y, z);
	}

	public Displacement transformVector(double x, double y, double z) {
		return toWorldVector(x, y, z);
	}

	/**
	 * The corners, in world coordinates, of the rectangle of the frame's xy plane that
	 * starts at the local point (x, y, z) and spans {@code width} along x and
	 * {@code height} along y.
	 */
	public List<PointF> cornerPoints(double x, double y, double z, double width, double height) {
		List<PointF> corners = new ArrayList<>();
		corners.add(new Box2(toWorld(x, y, z)));
		corners.add(new Box2(toWorld(x + width, y, z)));
		corners.add(new Box2(toWorld(x + width, y + height, z)));
		corners.add(new Box2(toWorld(x, y + height, z)));
		return corners;
	}

	// ---------------------------------------------------------------- world to local

	public double localX(double x, double y, double z) {
		return (x - origin.x) * xAxis.x + (y - origin.y) * xAxis.y + (z - origin.z) * xAxis.z;
	}

	public double localY(double x, double y, double z) {
		return (x - origin.x) * yAxis.x + (y - origin.y) * yAxis.y + (z - origin.z) * yAxis.z;
	}

	public double localZ(double x, double y, double z) {
		return (x - origin.x) * zAxis.x + (y - origin.y) * zAxis.y + (z - origin.z) * zAxis.z;
	}

	public double localX(Tuple3d p) {
		return localX(p.x, p.y, p.z);
	}

	public double localY(Tuple3d p) {
		return localY(p.x, p.y, p.z);
	}

	public double localZ(Tuple3d p) {
		return localZ(p.x, p.y, p.z);
	}

	public Point3 toLocal(Tuple3d p) {
		return new Point3(localX(p), localY(p), localZ(p));
	}

	public Box2 toLocal(Box2 p) {
		return new Box2(toLocal(new Point3(p)));
	}

	/** The local point of a world point. */
	public Point3 unmap(Tuple3d p) {
		return toLocal(p);
	}

	public Point3 transformPoint(Tuple3d p) {
		return toLocal(p);
	}

	public Box2 transformPointF(Tuple3f p) {
		return new Box2(toLocal(new Point3(p)));
	}

	/** Same as {@link #toLocal(Tuple3d)}: the local point of a world point. */
	public Point3 toPoint(Tuple3d p) {
		return toLocal(p);
	}

	/** Same as {@link #localX(Tuple3d)}. */
	public double getLocalX(Tuple3d p) {
		return localX(p);
	}

	/** Same as {@link #localY(Tuple3d)}. */
	public double getLocalY(Tuple3d p) {
		return localY(p);
	}

	/** The world point of a local point (same as {@link #map(Tuple3d)}). */
	public Point3 transform(Tuple3d local) {
		return map(local);
	}

	public Displacement toLocalVector(double x, double y, double z) {
		return new Displacement(x * xAxis.x + y * xAxis.y + z * xAxis.z, x * yAxis.x + y * yAxis.y + z * yAxis.z,
				x * zAxis.x + y * zAxis.y + z * zAxis.z);
	}

	/** Local x of a world point, for a view: how far right of the eye it lies. */
	public double viewX(Tuple3d p) {
		return localX(p);
	}

	public double viewY(Tuple3d p) {
		return localY(p);
	}

	/** Local z of a world point, for a view: negative in front of the eye. */
	public double viewZ(Tuple3d p) {
		return localZ(p);
	}

	public double pointViewX(Tuple3d p) {
		return localX(p);
	}

	public double pointViewY(Tuple3d p) {
		return localY(p);
	}

	public double pointViewZ(Tuple3d p) {
		return localZ(p);
	}

	public double projectX(Tuple3d p) {
		return localX(p);
	}

	public double projectY(Tuple3d p) {
		return localY(p);
	}

	public double planeX(double x, double y, double z) {
		return localX(x, y, z);
	}

	public double planeY(double x, double y, double z) {
		return localY(x, y, z);
	}

	/** Local z of a world point: its height above the frame's xy plane. */
	public double depth(Tuple3d p) {
		return localZ(p);
	}

	/** How far along the z axis a world point lies from the origin. */
	public double axialDistance(double x, double y, double z) {
		return localZ(x, y, z);
	}

	/** Same as {@link #axialDistance(double, double, double)}. */
	public double alongAxis(double x, double y, double z) {
		return localZ(x, y, z);
	}

	/** Distance of a world point from the frame's xy plane. */
	public double distanceToPlane(double x, double y, double z) {
		return Math.abs(localZ(x, y, z));
	}

	/** Same as {@link #distanceToPlane(double, double, double)}. */
	public double planeDistance(double x, double y, double z) {
		return distanceToPlane(x, y, z);
	}

	/** Local x of a world point: where it lies along the first axis. */
	public double axialCoordinate(Tuple3d p) {
		return localX(p);
	}

	/** Local z of a world point: where it lies along the normal. */
	public double normalCoordinate(Tuple3d p) {
		return localZ(p);
	}

	/** The dot product of a world vector with the z axis. */
	public double dotDirection(double x, double y, double z) {
		return x * zAxis.x + y * zAxis.y + z * zAxis.z;
	}

	/** Local x component of a world vector. */
	public double scaleX(double x, double y, double z) {
		return x * xAxis.x + y * xAxis.y + z * xAxis.z;
	}

	/** Local y component of a world vector. */
	public double scaleY(double x, double y, double z) {
		return x * yAxis.x + y * yAxis.y + z * yAxis.z;
	}

	/** Local z component of a world vector. */
	public double scaleZ(double x, double y, double z) {
		return x * zAxis.x + y * zAxis.y + z * zAxis.z;
	}

	/** Same as {@link #toWorld(double, double, double)}: the world point at the local coordinates. */
	public Point3 pointAt(double x, double y, double z) {
		return toWorld(x, y, z);
	}

	/** Same as {@link #dotDirection}: how far a world vector goes along the frame's normal (z axis). */
	public double alongNormal(double x, double y, double z) {
		return dotDirection(x, y, z);
	}

	/**
	 * Whether the other frame lies as this one does: its normal (z axis) is at most the angle (in
	 * radians) away from this one's, either way round, and its origin at most the distance away from
	 * this frame's plane.
	 */
	public boolean isAlignedWith(Factors other, double angle, double distance) {
		if (other == null)
			return false;
		double cos = Math.abs(zAxis.x * other.zAxis.x + zAxis.y * other.zAxis.y + zAxis.z * other.zAxis.z);
		if (cos < Math.cos(angle))
			return false;
		return distanceToPlane(other.origin.x, other.origin.y, other.origin.z) <= distance;
	}
}
