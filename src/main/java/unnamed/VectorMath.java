package unnamed;

import geometry.Box2;
import geometry.Displacement;
import geometry.Plane;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vector2;
import geometry.Vector3;
import geometry.Vertex3;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector2d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * Vector arithmetic on the points and directions of the scene: distances, dot and cross
 * products, offsets along directions, projections and line and plane intersections.
 * <p>
 * Where a method takes a plane, it is given by a point on it and its normal; a line is
 * given by a point on it and its direction. Directions need not be of unit length unless
 * said so.
 */
public final class VectorMath {

	/** Ratio of the radius of a cube's enclosing sphere to half its edge: the square root of 3. */
	public static final double RADIUS_FACTOR = Math.sqrt(3.0);

	/** Scene units per metre. */
	public static double scale = 1.0;

	/** Metres per scene unit. */
	public static double unit = 1.0;

	private static final double EPSILON = 1.0e-12;

	private VectorMath() {
	}

	// ---------------------------------------------------------------- constants

	public static Plane unitX() {
		return new Plane(1.0f, 0.0f, 0.0f);
	}

	public static Plane unitY() {
		return new Plane(0.0f, 1.0f, 0.0f);
	}

	public static Plane unitZ() {
		return new Plane(0.0f, 0.0f, 1.0f);
	}

	/** Normal of the plane of constant x. */
	public static Plane defaultPlaneX() {
		return unitX();
	}

	/** Normal of the plane of constant y. */
	public static Plane defaultPlaneY() {
		return unitY();
	}

	/** Normal of the plane of constant z. */
	public static Plane defaultPlaneZ() {
		return unitZ();
	}

	/** The reference side direction of a view, the x axis. */
	public static Plane referencePlane() {
		return unitX();
	}

	/** The default first axis of a frame, the x axis. */
	public static Displacement defaultDirection() {
		return new Displacement(1.0, 0.0, 0.0);
	}

	/** The default up axis of a frame, the y axis. */
	public static Displacement defaultUp() {
		return new Displacement(0.0, 1.0, 0.0);
	}

	/** The scene's up direction, the y axis. */
	public static Displacement upAxis() {
		return new Displacement(0.0, 1.0, 0.0);
	}

	public static Displacement zero() {
		return new Displacement();
	}

	/**
	 * The default orientation of a view, as rotation angles in radians about the x, y and z
	 * axes (see {@link #rotate(Vector3f, Vector3d)}): no rotation.
	 */
	public static Plane defaultOrientation() {
		return new Plane();
	}

	public static Rotation identity() {
		return identityRotation();
	}

	public static Rotation identityRotation() {
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		return rotation;
	}

	// ---------------------------------------------------------------- scalars

	public static double toRadians(double degrees) {
		return Math.toRadians(degrees);
	}

	public static double toDegrees(double radians) {
		return Math.toDegrees(radians);
	}

	/**
	 * Rounds a value to six decimals, dropping the noise of floating point arithmetic;
	 * a negative zero becomes zero.
	 */
	public static double round(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).doubleValue() + 0.0;
	}

	/** Whether a direction is usable: not null, finite and not of zero length. */
	public static boolean isValid(Vector3d v) {
		if (v == null || Double.isNaN(v.x) || Double.isNaN(v.y) || Double.isNaN(v.z)
				|| Double.isInfinite(v.x) || Double.isInfinite(v.y) || Double.isInfinite(v.z)) {
			return false;
		}
		return v.lengthSquared() > EPSILON;
	}

	// ---------------------------------------------------------------- distances

	public static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt(distanceSquared(x1, y1, z1, x2, y2, z2));
	}

	public static double distanceSquared(double x1, double y1, double z1, double x2, double y2, double z2) {
		double dx = x2 - x1, dy = y2 - y1, dz = z2 - z1;
		return dx * dx + dy * dy + dz * dz;
	}

	public static double pointDistance(double x1, double y1, double z1, double x2, double y2, double z2) {
		return distance(x1, y1, z1, x2, y2, z2);
	}

	public static double pointDistance(Tuple3d a, Tuple3d b) {
		return distance(a, b);
	}

	public static double distance(Tuple3d a, Tuple3d b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** Distance between two points, in single precision. */
	public static float distance(Point3 a, Point3 b) {
		return (float) distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static float distance(Tuple3f a, Tuple3f b) {
		return (float) distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double distance(Tuple3f a, Tuple3d b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double distance(Tuple3d a, Tuple3f b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double distanceBetween(Tuple3d a, Tuple3d b) {
		return distance(a, b);
	}

	public static double distanceTo(Tuple3d a, Tuple3d b) {
		return distance(a, b);
	}

	public static double distanceTo(Tuple3d a, Tuple3f b) {
		return distance(a, b);
	}

	/** Distance of a point from the line through {@code linePoint} along {@code direction}. */
	public static double distanceToLine(Tuple3d point, Tuple3d linePoint, Vector3d direction) {
		return lineDistance(point.x, point.y, point.z, linePoint.x, linePoint.y, linePoint.z,
				direction.x, direction.y, direction.z);
	}

	public static double distanceToLine(Tuple3d point, Tuple3d linePoint, Vector3f direction) {
		return lineDistance(point.x, point.y, point.z, linePoint.x, linePoint.y, linePoint.z,
				direction.x, direction.y, direction.z);
	}

	private static double lineDistance(double px, double py, double pz, double ax, double ay, double az,
			double dx, double dy, double dz) {
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double wx = px - ax, wy = py - ay, wz = pz - az;
		if (length < EPSILON) {
			return Math.sqrt(wx * wx + wy * wy + wz * wz);
		}
		double cx = wy * dz - wz * dy, cy = wz * dx - wx * dz, cz = wx * dy - wy * dx;
		return Math.sqrt(cx * cx + cy * cy + cz * cz) / length;
	}

	/**
	 * Signed distance of a point from a plane, positive on the side its normal points to.
	 */
	public static double signedDistance(double x, double y, double z, double px, double py, double pz,
			double nx, double ny, double nz) {
		double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
		return ((x - px) * nx + (y - py) * ny + (z - pz) * nz) / length;
	}

	/** Distance of a point from a plane. */
	public static double distanceToPlane(double x, double y, double z, double px, double py, double pz,
			double nx, double ny, double nz) {
		return Math.abs(signedDistance(x, y, z, px, py, pz, nx, ny, nz));
	}

	/**
	 * Distance of {@code subject} from the plane through {@code origin} with the given normal.
	 */
	public static double projectDistance(double ox, double oy, double oz, double sx, double sy, double sz,
			double nx, double ny, double nz) {
		return distanceToPlane(sx, sy, sz, ox, oy, oz, nx, ny, nz);
	}

	/**
	 * Intersects the line through (x, y, z) along (dx, dy, dz) with the plane through
	 * (px, py, pz) with normal (nx, ny, nz). Stores the intersection in {@code hit} and
	 * returns the line parameter t of it (hit = point + t * direction); infinite when the
	 * line is parallel to the plane, in which case {@code hit} is left as it is.
	 */
	public static double lineDistance(double px, double py, double pz, double nx, double ny, double nz,
			double x, double y, double z, double dx, double dy, double dz, Tuple3d hit) {
		double t = lineParameter(px, py, pz, nx, ny, nz, x, y, z, dx, dy, dz);
		if (!Double.isInfinite(t) && hit != null) {
			hit.set(x + t * dx, y + t * dy, z + t * dz);
		}
		return t;
	}

	private static double lineParameter(double px, double py, double pz, double nx, double ny, double nz,
			double x, double y, double z, double dx, double dy, double dz) {
		double denominator = nx * dx + ny * dy + nz * dz;
		if (Math.abs(denominator) < EPSILON) {
			return Double.POSITIVE_INFINITY;
		}
		return ((px - x) * nx + (py - y) * ny + (pz - z) * nz) / denominator;
	}

	// ---------------------------------------------------------------- products

	public static double dot(double x1, double y1, double z1, double x2, double y2, double z2) {
		return x1 * x2 + y1 * y2 + z1 * z2;
	}

	public static double dotComponents(double x1, double y1, double z1, double x2, double y2, double z2) {
		return dot(x1, y1, z1, x2, y2, z2);
	}

	public static double dot(Vector3d a, Vector3d b) {
		return a.dot(b);
	}

	public static float dot(Vector3f a, Vector3f b) {
		return a.dot(b);
	}

	public static double dot(Vector3d a, Vector3f b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static double dot(Vector2d a, Vector2d b) {
		return a.dot(b);
	}

	public static Displacement cross(Vector3d a, Vector3d b) {
		Displacement result = new Displacement();
		result.cross(a, b);
		return result;
	}

	public static Plane cross(Vector3f a, Vector3f b) {
		Plane result = new Plane();
		result.cross(a, b);
		return result;
	}

	public static Displacement cross(Vector3f a, Vector3d b) {
		return cross(new Vector3d(a), b);
	}

	/**
	 * Returns the part of {@code v} at right angles to {@code normal}, optionally of unit length.
	 */
	public static Displacement orthogonalize(Vector3d v, Vector3d normal, boolean normalize) {
		Displacement result = new Displacement(v);
		double nn = normal.lengthSquared();
		if (nn > EPSILON) {
			result.scaleAdd(-v.dot(normal) / nn, normal, result);
		}
		if (normalize && result.lengthSquared() > EPSILON) {
			result.normalize();
		}
		return result;
	}

	/** Returns the part of {@code v} at right angles to {@code normal}. */
	public static Displacement project(Vector3f v, Vector3d normal) {
		return orthogonalize(new Vector3d(v), normal, false);
	}

	/** Returns {@code v} scaled by {@code factor}. */
	public static Vector3 scale(Vector3f v, float factor) {
		Vector3 result = new Vector3(v);
		result.scale(factor);
		return result;
	}

	/**
	 * Rotates a vector by an orientation given as angles in radians about the x, y and z axes,
	 * applied in that order.
	 */
	public static Displacement rotate(Vector3f orientation, Vector3d v) {
		Displacement result = new Displacement(v);
		double c = Math.cos(orientation.x), s = Math.sin(orientation.x);
		double y = c * result.y - s * result.z, z = s * result.y + c * result.z;
		result.y = y;
		result.z = z;
		c = Math.cos(orientation.y);
		s = Math.sin(orientation.y);
		double x = c * result.x + s * result.z;
		z = -s * result.x + c * result.z;
		result.x = x;
		result.z = z;
		c = Math.cos(orientation.z);
		s = Math.sin(orientation.z);
		x = c * result.x - s * result.y;
		y = s * result.x + c * result.y;
		result.x = x;
		result.y = y;
		return result;
	}

	// ---------------------------------------------------------------- differences and directions

	/** The vector from {@code from} to {@code to}. */
	public static Displacement difference(Tuple3d from, Tuple3d to) {
		return new Displacement(to.x - from.x, to.y - from.y, to.z - from.z);
	}

	/** The vector from {@code from} to {@code to}. */
	public static Displacement between(Tuple3d from, Tuple3d to) {
		return difference(from, to);
	}

	/** The vector from {@code from} to {@code to}. */
	public static Displacement vectorBetween(Tuple3d from, Tuple3d to) {
		return difference(from, to);
	}

	/** {@code a - b}. */
	public static Displacement subtract(Tuple3d a, Tuple3d b) {
		return difference(b, a);
	}

	/** {@code a - b}. */
	public static Displacement subtract(Tuple3f a, Tuple3f b) {
		return new Displacement(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/** The vector from {@code from} to {@code to}. */
	public static Plane vectorBetween(Tuple3f from, Tuple3f to) {
		return new Plane(to.x - from.x, to.y - from.y, to.z - from.z);
	}

	/** The vector from {@code from} to {@code to}. */
	public static Vector2 vectorBetween(Tuple2d from, Tuple2d to) {
		return new Vector2(to.x - from.x, to.y - from.y);
	}

	/**
	 * The vector from {@code from} to {@code to}, or null when the two points are the same.
	 */
	public static Plane normalOf(Tuple3f from, Tuple3f to) {
		Plane result = vectorBetween(from, to);
		return result.lengthSquared() > EPSILON ? result : null;
	}

	/**
	 * The vector from {@code from} to {@code to}, or null when the two points are the same.
	 */
	public static Plane normalOf(Tuple3f from, Tuple3d to) {
		Plane result = new Plane(to.x - from.x, to.y - from.y, to.z - from.z);
		return result.lengthSquared() > EPSILON ? result : null;
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Displacement direction(Tuple3d from, Tuple3d to) {
		return unit(difference(from, to));
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Plane direction(Tuple3f from, Tuple3f to) {
		return unit(vectorBetween(from, to));
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Plane direction(Vertex3 from, Vertex3 to) {
		return direction(new Box2(from), new Box2(to));
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Plane directionOf(Tuple3f from, Tuple3f to) {
		return direction(from, to);
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Displacement directionTo(Tuple3f from, Tuple3d to) {
		return unit(new Displacement(to.x - from.x, to.y - from.y, to.z - from.z));
	}

	/** The unit vector from the first point to the second, or null when they are the same. */
	public static Displacement directionBetween(double x1, double y1, double z1, double x2, double y2, double z2) {
		return unit(new Displacement(x2 - x1, y2 - y1, z2 - z1));
	}

	private static <V extends Vector3d> V unit(V v) {
		if (v.lengthSquared() < EPSILON) {
			return null;
		}
		v.normalize();
		return v;
	}

	private static <V extends Vector3f> V unit(V v) {
		if (v.lengthSquared() < EPSILON) {
			return null;
		}
		v.normalize();
		return v;
	}

	// ---------------------------------------------------------------- points

	public static Point3 midpoint(Tuple3d a, Tuple3d b) {
		return new Point3(0.5 * (a.x + b.x), 0.5 * (a.y + b.y), 0.5 * (a.z + b.z));
	}

	public static Box2 midpoint(Tuple3f a, Tuple3f b) {
		return new Box2(0.5f * (a.x + b.x), 0.5f * (a.y + b.y), 0.5f * (a.z + b.z));
	}

	public static Box2 center(Tuple3f a, Tuple3f b) {
		return midpoint(a, b);
	}

	/** {@code p + v}. */
	public static Point3 add(Tuple3d p, Tuple3d v) {
		return new Point3(p.x + v.x, p.y + v.y, p.z + v.z);
	}

	/** {@code p + v}. */
	public static Point3 plus(Tuple3d p, Tuple3d v) {
		return add(p, v);
	}

	/** {@code p - v}. */
	public static Point3 minus(Tuple3d p, Tuple3d v) {
		return new Point3(p.x - v.x, p.y - v.y, p.z - v.z);
	}

	/** {@code p + v}. */
	public static Point3 translate(Tuple3d p, Tuple3d v) {
		return add(p, v);
	}

	/** {@code p + v}. */
	public static Point3 offset(Tuple3d p, Tuple3d v) {
		return add(p, v);
	}

	/** {@code p + v}. */
	public static Point3 offset(Tuple3f p, Tuple3d v) {
		return new Point3(p.x + v.x, p.y + v.y, p.z + v.z);
	}

	/** {@code (x, y, z) + (dx, dy, dz)}. */
	public static Point3 offset(double x, double y, double z, double dx, double dy, double dz) {
		return new Point3(x + dx, y + dy, z + dz);
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Point3 along(Tuple3d p, Vector3d direction, double distance) {
		return offset(p, direction, distance);
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Point3 offset(Tuple3d p, Vector3d direction, double distance) {
		return new Point3(p.x + distance * direction.x, p.y + distance * direction.y, p.z + distance * direction.z);
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Point3 offset(Tuple3f p, Vector3d direction, double distance) {
		return new Point3(p.x + distance * direction.x, p.y + distance * direction.y, p.z + distance * direction.z);
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Box2 offset(Tuple3f p, Vector3f direction, double distance) {
		return new Box2((float) (p.x + distance * direction.x), (float) (p.y + distance * direction.y),
				(float) (p.z + distance * direction.z));
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Box2 offsetPoint(Tuple3f p, Vector3f direction, double distance) {
		return offset(p, direction, distance);
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Vertex3 pointAt(Tuple3d p, Vector3f direction, double distance) {
		return new Vertex3(offset(p, new Vector3d(direction), distance));
	}

	/** The point at {@code distance} times {@code direction} from {@code p}. */
	public static Point2 pointAlong(Tuple2d p, Vector2d direction, double distance) {
		return new Point2(p.x + distance * direction.x, p.y + distance * direction.y);
	}

	// ---------------------------------------------------------------- projections and intersections

	/**
	 * Projects {@code point} onto the line through {@code linePoint} along {@code direction}.
	 * With {@code forwardOnly}, points behind {@code linePoint} give {@code linePoint} itself.
	 */
	public static Box2 projectOnto(Tuple3f linePoint, Tuple3f point, Vector3f direction, boolean forwardOnly) {
		double[] p = projectOnLine(point.x, point.y, point.z, linePoint.x, linePoint.y, linePoint.z,
				direction.x, direction.y, direction.z, forwardOnly);
		return new Box2((float) p[0], (float) p[1], (float) p[2]);
	}

	/**
	 * Projects {@code point} onto the line through {@code linePoint} along {@code direction}.
	 * With {@code forwardOnly}, points behind {@code linePoint} give {@code linePoint} itself.
	 */
	public static Point3 projectOnto(Tuple3d linePoint, Tuple3f point, Vector3d direction, boolean forwardOnly) {
		double[] p = projectOnLine(point.x, point.y, point.z, linePoint.x, linePoint.y, linePoint.z,
				direction.x, direction.y, direction.z, forwardOnly);
		return new Point3(p[0], p[1], p[2]);
	}

	private static double[] projectOnLine(double x, double y, double z, double ax, double ay, double az,
			double dx, double dy, double dz, boolean forwardOnly) {
		double dd = dx * dx + dy * dy + dz * dz;
		double t = dd < EPSILON ? 0.0 : ((x - ax) * dx + (y - ay) * dy + (z - az) * dz) / dd;
		if (forwardOnly && t < 0.0) {
			t = 0.0;
		}
		return new double[] {ax + t * dx, ay + t * dy, az + t * dz};
	}

	/**
	 * Moves {@code point} along {@code direction} onto the plane through {@code planePoint}
	 * with the given normal; null when the direction runs parallel to the plane.
	 */
	public static Point3 projectOntoPlane(Tuple3d planePoint, Tuple3d normal, Tuple3f point, Tuple3d direction) {
		return projectOntoPlane(planePoint, normal, new Point3(point.x, point.y, point.z), direction);
	}

	/**
	 * Moves {@code point} along {@code direction} onto the plane through {@code planePoint}
	 * with the given normal; null when the direction runs parallel to the plane.
	 */
	public static Point3 projectOntoPlane(Tuple3d planePoint, Tuple3d normal, Tuple3d point, Tuple3d direction) {
		return hit(planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y, normal.z,
				point.x, point.y, point.z, direction.x, direction.y, direction.z);
	}

	/**
	 * Central projection: intersects the line from the eye (ex, ey, ez) through the point
	 * (x, y, z) with the plane through (px, py, pz) with normal (nx, ny, nz). Null when that
	 * line is parallel to the plane.
	 */
	public static Point3 project(double x, double y, double z, double px, double py, double pz,
			double nx, double ny, double nz, double ex, double ey, double ez) {
		return hit(px, py, pz, nx, ny, nz, ex, ey, ez, x - ex, y - ey, z - ez);
	}

	private static Point3 hit(double px, double py, double pz, double nx, double ny, double nz,
			double x, double y, double z, double dx, double dy, double dz) {
		Point3 hit = new Point3();
		double t = lineDistance(px, py, pz, nx, ny, nz, x, y, z, dx, dy, dz, hit);
		return Double.isInfinite(t) ? null : hit;
	}

	/**
	 * Intersects the plane through {@code planePoint} with the given normal and the line
	 * through {@code linePoint} along {@code direction}; null when they are parallel.
	 */
	public static Box2 intersect(Tuple3f planePoint, Vector3f normal, Tuple3f linePoint, Vector3f direction) {
		return intersectRay(linePoint, direction, planePoint, normal, false);
	}

	/**
	 * Intersects the plane through {@code planePoint} with the given normal and the line
	 * through {@code linePoint} along {@code direction}; null when they are parallel.
	 */
	public static Point3 intersect(Tuple3d planePoint, Vector3f normal, Tuple3f linePoint, Vector3f direction) {
		return hit(planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y, normal.z,
				linePoint.x, linePoint.y, linePoint.z, direction.x, direction.y, direction.z);
	}

	/**
	 * Intersects the plane through {@code planePoint} with the given normal and the line
	 * through {@code linePoint} along {@code direction}; null when they are parallel.
	 */
	public static Point3 intersect(Tuple3d planePoint, Vector3d normal, Tuple3d linePoint, Vector3d direction) {
		return hit(planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y, normal.z,
				linePoint.x, linePoint.y, linePoint.z, direction.x, direction.y, direction.z);
	}

	/**
	 * Intersects the plane through {@code planePoint} with the given normal and the line
	 * through {@code linePoint} along {@code direction}; null when they are parallel.
	 */
	public static Box2 intersectPlane(Tuple3f planePoint, Vector3f normal, Tuple3f linePoint, Vector3f direction) {
		return intersectRay(linePoint, direction, planePoint, normal, false);
	}

	/**
	 * Intersects the plane through {@code planePoint} with the given normal and the line
	 * through {@code linePoint} along {@code direction}; null when they are parallel.
	 */
	public static Point3 intersectPlane(Tuple3f planePoint, Vector3f normal, Tuple3d linePoint, Vector3d direction) {
		return hit(planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y, normal.z,
				linePoint.x, linePoint.y, linePoint.z, direction.x, direction.y, direction.z);
	}

	/**
	 * Intersects the ray from {@code origin} along {@code direction} with the plane through
	 * {@code planePoint} with the given normal. Null when they are parallel, and with
	 * {@code forwardOnly} also when the plane lies behind the origin.
	 */
	public static Box2 intersectRay(Tuple3f origin, Vector3f direction, Tuple3f planePoint, Vector3f normal,
			boolean forwardOnly) {
		double t = lineParameter(planePoint.x, planePoint.y, planePoint.z, normal.x, normal.y, normal.z,
				origin.x, origin.y, origin.z, direction.x, direction.y, direction.z);
		if (Double.isInfinite(t) || forwardOnly && t < 0.0) {
			return null;
		}
		return new Box2((float) (origin.x + t * direction.x), (float) (origin.y + t * direction.y),
				(float) (origin.z + t * direction.z));
	}

	/**
	 * The point of the first line nearest to the second; null when the lines are parallel.
	 * With {@code segment}, the point is held between the first line's point and one
	 * direction's length along it.
	 */
	public static Point3 intersect(Tuple3d p1, Vector3f d1, Tuple3d p2, Vector3f d2, boolean segment) {
		double[] s = nearest(p1.x, p1.y, p1.z, d1.x, d1.y, d1.z, p2.x, p2.y, p2.z, d2.x, d2.y, d2.z);
		if (s == null) {
			return null;
		}
		double t = segment ? Math.max(0.0, Math.min(1.0, s[0])) : s[0];
		return new Point3(p1.x + t * d1.x, p1.y + t * d1.y, p1.z + t * d1.z);
	}

	/** The point of the first line nearest to the second; null when the lines are parallel. */
	public static Point3 intersectLines(Tuple3f p1, Vector3d d1, Tuple3d p2, Vector3d d2) {
		double[] s = nearest(p1.x, p1.y, p1.z, d1.x, d1.y, d1.z, p2.x, p2.y, p2.z, d2.x, d2.y, d2.z);
		if (s == null) {
			return null;
		}
		return new Point3(p1.x + s[0] * d1.x, p1.y + s[0] * d1.y, p1.z + s[0] * d1.z);
	}

	/**
	 * The point where a ray (a pick ray from the eye) passes nearest to a line: the point on the
	 * ray when {@code onRay}, else the point on the line. Null when they are parallel.
	 */
	public static Context3 project(Tuple3f rayPoint, Vector3d rayDirection, Tuple3f linePoint, Vector3f lineDirection,
			boolean onRay) {
		double[] s = nearest(rayPoint.x, rayPoint.y, rayPoint.z, rayDirection.x, rayDirection.y, rayDirection.z,
				linePoint.x, linePoint.y, linePoint.z, lineDirection.x, lineDirection.y, lineDirection.z);
		if (s == null) {
			return null;
		}
		if (onRay) {
			return new Context3(rayPoint.x + s[0] * rayDirection.x, rayPoint.y + s[0] * rayDirection.y,
					rayPoint.z + s[0] * rayDirection.z);
		}
		return new Context3(linePoint.x + s[1] * lineDirection.x, linePoint.y + s[1] * lineDirection.y,
				linePoint.z + s[1] * lineDirection.z);
	}

	/** The point of the second line nearest to the first; null when the lines are parallel. */
	public static Point3 closestPoint(Tuple3d p1, Vector3d d1, Tuple3d p2, Vector3d d2) {
		double[] s = nearest(p1.x, p1.y, p1.z, d1.x, d1.y, d1.z, p2.x, p2.y, p2.z, d2.x, d2.y, d2.z);
		if (s == null) {
			return null;
		}
		return new Point3(p2.x + s[1] * d2.x, p2.y + s[1] * d2.y, p2.z + s[1] * d2.z);
	}

	/**
	 * Parameters {s, t} of the nearest points p1 + s d1 and p2 + t d2 of two lines, or null
	 * when the lines are parallel.
	 */
	private static double[] nearest(double p1x, double p1y, double p1z, double d1x, double d1y, double d1z,
			double p2x, double p2y, double p2z, double d2x, double d2y, double d2z) {
		double rx = p1x - p2x, ry = p1y - p2y, rz = p1z - p2z;
		double a = d1x * d1x + d1y * d1y + d1z * d1z;
		double b = d1x * d2x + d1y * d2y + d1z * d2z;
		double c = d2x * d2x + d2y * d2y + d2z * d2z;
		double d = d1x * rx + d1y * ry + d1z * rz;
		double e = d2x * rx + d2y * ry + d2z * rz;
		double denominator = a * c - b * b;
		if (Math.abs(denominator) < EPSILON * Math.max(1.0, a * c)) {
			return null;
		}
		return new double[] {(b * e - c * d) / denominator, (a * e - b * d) / denominator};
	}
}
