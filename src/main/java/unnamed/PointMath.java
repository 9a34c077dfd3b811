package unnamed;

import java.util.List;

import org.jogamp.vecmath.Tuple3f;

import geometry.Vector3;

/** Computations over lists of points. */
public final class PointMath {

	private PointMath() {
	}

	/**
	 * The unit normal of the polygon through the points, in order (Newell's method); the
	 * zero vector when the points span no area.
	 */
	public static Vector3 fromPoints(List<? extends Tuple3f> points) {
		Vector3 normal = new Vector3();
		int n = points.size();
		for (int i = 0; i < n; i++) {
			Tuple3f a = points.get(i);
			Tuple3f b = points.get((i + 1) % n);
			normal.x += (a.y - b.y) * (a.z + b.z);
			normal.y += (a.z - b.z) * (a.x + b.x);
			normal.z += (a.x - b.x) * (a.y + b.y);
		}
		if (normal.length() > 0) {
			normal.normalize();
		}
		return normal;
	}
}
