package unnamed;

import java.util.List;

import geometry.Box2;
import geometry.Point3;

/**
 * Picks a point that stands for a set of points.
 */
public final class PointPicker {

	private PointPicker() {
	}

	/** The mean of the points that are set; null when none is. */
	public static Point3 center(List<Box2> points) {
		double x = 0, y = 0, z = 0;
		int n = 0;
		for (Box2 p : points) {
			if (p != null) {
				x += p.x;
				y += p.y;
				z += p.z;
				n++;
			}
		}
		return n == 0 ? null : new Point3(x / n, y / n, z / n);
	}
}
