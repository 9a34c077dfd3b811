package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import geometry.Point2;

/** The convex hull of points in the plane. */
public final class Hull {

	private Hull() {
	}

	/** The corners of the convex hull of the points, counter-clockwise (Andrew's monotone chain). */
	public static List<Point2> convexHull(List<Point2> points) {
		List<Point2> sorted = new ArrayList<>(points);
		sorted.sort(Comparator.<Point2>comparingDouble(p -> p.x).thenComparingDouble(p -> p.y));
		if (sorted.size() < 3) {
			return sorted;
		}
		List<Point2> hull = new ArrayList<>();
		for (int pass = 0; pass < 2; pass++) {
			int start = hull.size();
			for (Point2 p : sorted) {
				while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) {
					hull.remove(hull.size() - 1);
				}
				hull.add(p);
			}
			hull.remove(hull.size() - 1);
			Collections.reverse(sorted);
		}
		return hull;
	}

	private static double cross(Point2 o, Point2 a, Point2 b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}
}
