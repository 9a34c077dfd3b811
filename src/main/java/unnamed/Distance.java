package unnamed;

import geometry.Point2;
import geometry.Point3;

import java.util.List;

import javafx.util.Pair;

/**
 * Screen distances from the mouse to points and edges of a shape, in pixels.
 */
final class Distance {

	private Distance() {
	}

	/**
	 * @return the pixel distance from (x, y) to the point as the view shows it, or
	 *         {@link Double#POSITIVE_INFINITY} when that is more than {@code eps} or the point is not in view
	 */
	static double toPoint(int x, int y, Context3 point, AppearanceFactory2 view, double eps) {
		Point2 p = view.project(new Point3(point));
		if (p == null) {
			return Double.POSITIVE_INFINITY;
		}
		double d = Math.hypot(p.x - x, p.y - y);
		return d <= eps ? d : Double.POSITIVE_INFINITY;
	}

	/**
	 * The edge whose picture in the view passes nearest to (x, y), within {@code eps} pixels.
	 *
	 * @param distance receives the pixel distance of that edge in its first element; may be null
	 * @return the index of the edge, -1 for none
	 */
	static int nearestEdge(int x, int y, List<Pair<Context3, Context3>> edges, double[] distance,
			AppearanceFactory2 view, double eps) {
		int nearest = -1;
		double best = eps;
		for (int i = 0; i < edges.size(); i++) {
			Point2 a = view.project(new Point3(edges.get(i).getKey()));
			Point2 b = view.project(new Point3(edges.get(i).getValue()));
			if (a == null || b == null) {
				continue;
			}
			double dx = b.x - a.x, dy = b.y - a.y;
			double lengthSquared = dx * dx + dy * dy;
			double t = lengthSquared > 0 ? Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared)) : 0;
			double d = Math.hypot(a.x + t * dx - x, a.y + t * dy - y);
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		if (distance != null && nearest != -1) {
			distance[0] = best;
		}
		return nearest;
	}
}
