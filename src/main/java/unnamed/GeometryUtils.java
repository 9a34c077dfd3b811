package unnamed;

import geometry.Point3;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Point and direction helpers for the measurement overlays.
 */
public final class GeometryUtils {

	private GeometryUtils() {
	}

	/** The point half way between {@code a} and {@code b}. */
	public static Point3 midpoint(Tuple3d a, Tuple3d b) {
		return VectorMath.midpoint(a, b);
	}

	/** The unit vector from {@code from} to {@code to}, or null when the points are the same. */
	public static Vector3 direction(Tuple3d from, Tuple3d to) {
		return VectorMath.direction(from, to);
	}

	/** The point at {@code distance} along {@code direction} from {@code p}. */
	public static Point3 offset(Tuple3d p, Vector3d direction, double distance) {
		return VectorMath.offset(p, direction, distance);
	}
}
