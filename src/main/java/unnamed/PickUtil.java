package unnamed;

import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;

import java.util.List;

import javafx.util.Pair;

/**
 * Picks points and edges of a shape under the mouse: the points are projected into the view, and
 * the one nearest the pixel is taken when it lies within the given distance (in pixels).
 */
public final class PickUtil {

	private PickUtil() {
	}

	/**
	 * The index of the point nearest the pixel.
	 *
	 * @param transform moves the points before they are projected; null for none
	 * @param view      the view the points are seen in
	 * @param limit     how far (in pixels) the point may lie from the pixel
	 * @return the index, or -1 when no point lies near enough
	 */
	public static int nearestIndex(int x, int y, List<Point3> points, Matrix4 transform, AppearanceFactory2 view,
			double limit) {
		int found = -1;
		// Starting at limit keeps only points within it. With <=, a tie goes to the later index.
		double best = limit;
		for (int i = 0; points != null && i < points.size(); i++) {
			Point2 pixel = view.project(moved(points.get(i), transform));
			// A point the view can't project is passed over.
			if (pixel == null)
				continue;
			double distance = Math.hypot(pixel.x - x, pixel.y - y);
			if (distance <= best) {
				best = distance;
				found = i;
			}
		}
		return found;
	}

	/**
	 * The index of the edge, from the first to the second point of a pair, nearest the pixel.
	 *
	 * @return the index of the pair, or -1 when no edge lies near enough
	 * @see #nearestIndex
	 */
	public static int pickPoint(int x, int y, List<Pair<Point3, Point3>> edges, Matrix4 transform,
			AppearanceFactory2 view, double limit) {
		int found = -1;
		double best = limit;
		for (int i = 0; edges != null && i < edges.size(); i++) {
			double distance = distance(x, y, view.project(moved(edges.get(i).getKey(), transform)),
					view.project(moved(edges.get(i).getValue(), transform)));
			if (distance <= best) {
				best = distance;
				found = i;
			}
		}
		return found;
	}

	/**
	 * The index of the edge of the open polyline (from point i to point i + 1) nearest the pixel.
	 *
	 * @return the index of the edge's first point, or -1 when no edge lies near enough
	 * @see #nearestIndex
	 */
	public static int pickSegment(int x, int y, List<Point3> polyline, Matrix4 transform, AppearanceFactory2 view,
			double limit) {
		int found = -1;
		double best = limit;
		// n points make n - 1 edges; fewer than two points give -1.
		for (int i = 0; polyline != null && i + 1 < polyline.size(); i++) {
			double distance = distance(x, y, view.project(moved(polyline.get(i), transform)),
					view.project(moved(polyline.get(i + 1), transform)));
			if (distance <= best) {
				best = distance;
				found = i;
			}
		}
		return found;
	}

	private static Point3 moved(Point3 point, Matrix4 transform) {
		if (transform == null)
			return point;
		Point3 moved = new Point3(point);
		transform.transform(moved);
		return moved;
	}

	/** The distance of the pixel from the line segment between the two pixels. */
	private static double distance(double x, double y, Point2 start, Point2 end) {
		// An edge with an end the view can't project gets infinity, so it never wins under a
		// finite limit.
		if (start == null || end == null)
			return Double.POSITIVE_INFINITY;
		double dx = end.x - start.x, dy = end.y - start.y;
		double length = dx * dx + dy * dy;
		// t is where the pixel's foot falls along the edge, clamped to its ends; a zero-length
		// edge measures from its start. From (0,0) to (10,0), the pixel (15,3) gives t = 1.5,
		// clamped to 1, so its distance is √34 ≈ 5.83.
		double t = length > 0.0 ? ((x - start.x) * dx + (y - start.y) * dy) / length : 0.0;
		t = Math.max(0.0, Math.min(1.0, t));
		return Math.hypot(start.x + t * dx - x, start.y + t * dy - y);
	}
}
