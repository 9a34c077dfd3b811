package unnamed;

import geometry.Point3;
import geometry.Vector3;

/**
 * Intersections of pick rays with the handles drawn in a 3D view.
 */
public final class Intersections {

	private Intersections() {
	}

	/**
	 * Where the line through {@code rayOrigin} and {@code rayEnd} meets a ring: the circle of
	 * {@code radius} about {@code center} in the plane normal to {@code axis}, drawn as a band
	 * {@code width} wide. The crossing of the ring's plane counts when it lies within
	 * {@code tolerance} times the width of the circle; with {@code segmentOnly} it must also lie
	 * between the two points. Returns null when the line misses the ring or runs along its plane.
	 */
	public static Point3 intersectRing(Point3 center, Vector3 axis, double radius, double width, Point3 rayOrigin,
			Point3 rayEnd, boolean segmentOnly, double tolerance) {
		Vector3 normal = new Vector3(axis);
		normal.normalize();
		Vector3 ray = new Vector3(rayEnd.x - rayOrigin.x, rayEnd.y - rayOrigin.y, rayEnd.z - rayOrigin.z);
		double along = normal.dot(ray);
		if (Math.abs(along) < 1.0e-12) {
			return null;
		}
		double t = (normal.x * (center.x - rayOrigin.x) + normal.y * (center.y - rayOrigin.y)
				+ normal.z * (center.z - rayOrigin.z)) / along;
		if (segmentOnly && (t < 0.0 || t > 1.0)) {
			return null;
		}
		Point3 hit = new Point3(rayOrigin.x + t * ray.x, rayOrigin.y + t * ray.y, rayOrigin.z + t * ray.z);
		if (Math.abs(hit.distance(center) - radius) > tolerance * width) {
			return null;
		}
		return hit;
	}
}
