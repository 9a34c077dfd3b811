package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;

/**
 * Searches along the path of a curve (a polyline): the place that lies at a length along it, and
 * the points where it crosses a plane.
 */
public final class CurveSearch {

	private CurveSearch() {
	}

	/**
	 * The place at a length along the path, measured from its first point: the segment that holds
	 * it (segments of no length are passed over) and how far along that segment it lies.
	 *
	 * @param path   the points of the path
	 * @param length the length along the path
	 * @return the index of the segment's first point and the length from that point along the
	 *         segment; null when the length is negative or past the end of the path
	 */
	public static Pair<Integer, Double> locate(List<? extends Tuple3d> path, double length) {
		if (length < 0.0) {
			return null;
		}
		double start = 0.0;
		for (int index = 0; index + 1 < path.size(); index++) {
			double segment = VectorMath.distance(path.get(index), path.get(index + 1));
			if (segment > 0.0 && length <= start + segment) {
				return new Pair<>(index, length - start);
			}
			start += segment;
		}
		return null;
	}

	/**
	 * The points where the path crosses the plane through a point across a direction: each point of
	 * the path that lies in the plane, and the point of each segment whose ends lie on either side.
	 *
	 * @param path   the points of the path
	 * @param closed whether the path returns from its last point to its first
	 * @param origin a point of the plane
	 * @param normal the direction the plane lies across
	 * @return the points, in the order of the path; empty when it does not cross the plane
	 */
	public static List<Point3> findIntersections(List<? extends Tuple3d> path, boolean closed, Point3 origin,
			Vector3 normal) {
		List<Point3> crossings = new ArrayList<>();
		int segments = closed && path.size() > 2 ? path.size() : path.size() - 1;
		for (int index = 0; index < path.size(); index++) {
			Point3 a = new Point3(path.get(index));
			double da = side(a, origin, normal);
			if (da == 0.0) {
				crossings.add(a);
			}
			if (index < segments) {
				Point3 b = new Point3(path.get((index + 1) % path.size()));
				double db = side(b, origin, normal);
				if (da * db < 0.0) {
					Point3 crossing = new Point3();
					crossing.interpolate(a, b, da / (da - db));
					crossings.add(crossing);
				}
			}
		}
		return crossings;
	}

	/** How far the point lies before the plane, along its direction (negative behind it). */
	private static double side(Point3 point, Point3 origin, Vector3 normal) {
		return normal.x * (point.x - origin.x) + normal.y * (point.y - origin.y) + normal.z * (point.z - origin.z);
	}
}
