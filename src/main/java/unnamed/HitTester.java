package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;

/** Finds the vertex or the edge of an outline that a pixel of a view is on. */
public class HitTester {

	/**
	 * The index of the edge (from point i to point i + 1) nearest the pixel, within the tolerance;
	 * -1 when none is that near.
	 *
	 * @param x         the pixel's column
	 * @param y         the pixel's row
	 * @param points    the world points of the outline
	 * @param transform applied to the points first; null for none
	 * @param closed    whether the last point joins the first
	 * @param view      the view the pixel is in
	 * @param tolerance the largest distance, in pixels
	 */
	public static int hitEdge(int x, int y, List<Point3> points, Rotation transform, boolean closed,
			AppearanceFactory2 view, double tolerance) {
		List<Point2> pixels = project(points, transform, view);
		if (pixels == null)
			return -1;
		int edges = closed ? pixels.size() : pixels.size() - 1;
		int best = -1;
		double bestDistance = tolerance;
		for (int i = 0; i < edges; i++) {
			Point2 a = pixels.get(i), b = pixels.get((i + 1) % pixels.size());
			if (a == null || b == null)
				continue;
			double d = segmentDistance(x, y, a, b);
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	/**
	 * The index of the point nearest the pixel, within the tolerance; -1 when none is that near.
	 * The arguments are those of {@link #hitEdge}.
	 */
	public static int hitVertex(int x, int y, List<Point3> points, Rotation transform, AppearanceFactory2 view,
			double tolerance) {
		List<Point2> pixels = project(points, transform, view);
		if (pixels == null)
			return -1;
		int best = -1;
		double bestDistance = tolerance;
		for (int i = 0; i < pixels.size(); i++) {
			Point2 p = pixels.get(i);
			if (p == null)
				continue;
			double d = Math.hypot(p.x - x, p.y - y);
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	private static List<Point2> project(List<Point3> points, Rotation transform, AppearanceFactory2 view) {
		if (points == null || points.isEmpty() || view == null)
			return null;
		List<Point2> pixels = new ArrayList<>();
		for (Point3 point : points) {
			Point3 p = new Point3(point);
			if (transform != null)
				transform.transform(p);
			pixels.add(view.project(p));
		}
		return pixels;
	}

	private static double segmentDistance(double x, double y, Point2 a, Point2 b) {
		double dx = b.x - a.x, dy = b.y - a.y;
		double lengthSquared = dx * dx + dy * dy;
		double t = lengthSquared == 0.0 ? 0.0 : ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared;
		t = Math.max(0.0, Math.min(1.0, t));
		return Math.hypot(a.x + t * dx - x, a.y + t * dy - y);
	}
}
