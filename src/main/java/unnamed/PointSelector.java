package unnamed;

import java.util.ArrayList;
import java.util.List;

import geometry.PointF;
import geometry.VectorD;

/** Works on the points of an item's outline while it is edited: moves them and resizes it. */
public class PointSelector {

	/** The points moved by the vector; null when there are none. */
	public static List<PointF> moveAll(List<PointF> points, VectorD move) {
		if (points == null || points.isEmpty())
			return null;
		List<PointF> moved = new ArrayList<>();
		for (PointF point : points)
			moved.add(new PointF((float) (point.x + move.x), (float) (point.y + move.y), (float) (point.z + move.z)));
		return moved;
	}

	/**
	 * The rectangle of four points resized by moving one corner while the anchor corner stays: the
	 * moved corner goes by the vector, and its two neighbours are put where the rectangle's edges
	 * from the anchor (which keep their directions) meet it. Null when the points are not four, the
	 * corners are not opposite or an edge from the anchor has no length.
	 *
	 * @param points the four corners of the rectangle, in order round it
	 * @param moved  the index of the corner that is dragged
	 * @param anchor the index of the corner that stays (opposite the dragged one)
	 * @param move   the vector the dragged corner moves by
	 */
	public static List<PointF> resizeAnchored(List<PointF> points, int moved, int anchor, VectorD move) {
		if (points == null || points.size() != 4 || (moved + 2) % 4 != anchor)
			return null;
		PointF fixed = points.get(anchor);
		int first = (anchor + 1) % 4, second = (anchor + 3) % 4;
		VectorD edgeA = new VectorD(points.get(first).x - fixed.x, points.get(first).y - fixed.y, points.get(first).z - fixed.z);
		VectorD edgeB = new VectorD(points.get(second).x - fixed.x, points.get(second).y - fixed.y, points.get(second).z - fixed.z);
		if (edgeA.length() == 0.0 || edgeB.length() == 0.0)
			return null;
		edgeA.normalize();
		edgeB.normalize();
		PointF corner = points.get(moved);
		VectorD diagonal = new VectorD(corner.x + move.x - fixed.x, corner.y + move.y - fixed.y, corner.z + move.z - fixed.z);
		double a = diagonal.dot(edgeA), b = diagonal.dot(edgeB);
		List<PointF> resized = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			resized.add(new PointF(fixed));
		resized.set(first, new PointF((float) (fixed.x + a * edgeA.x), (float) (fixed.y + a * edgeA.y), (float) (fixed.z + a * edgeA.z)));
		resized.set(second, new PointF((float) (fixed.x + b * edgeB.x), (float) (fixed.y + b * edgeB.y), (float) (fixed.z + b * edgeB.z)));
		resized.set(moved, new PointF((float) (fixed.x + a * edgeA.x + b * edgeB.x), (float) (fixed.y + a * edgeA.y + b * edgeB.y),
				(float) (fixed.z + a * edgeA.z + b * edgeB.z)));
		return resized;
	}

	/** The unit normal of the plane of the first three points; null when they span none. */
	public static VectorD normalOf(List<PointF> points) {
		if (points == null || points.size() < 3)
			return null;
		PointF p0 = points.get(0), p1 = points.get(1), p2 = points.get(2);
		VectorD a = new VectorD(p1.x - p0.x, p1.y - p0.y, p1.z - p0.z);
		VectorD b = new VectorD(p2.x - p1.x, p2.y - p1.y, p2.z - p1.z);
		VectorD normal = new VectorD();
		normal.cross(a, b);
		if (normal.length() < 1e-12)
			return null;
		normal.normalize();
		return normal;
	}

	/** The points moved by the vector, as vertices; null when there are none. */
	public static List<geometry.Vertex> translate(List<geometry.Vertex> points, geometry.Displacement move) {
		if (points == null || points.isEmpty())
			return null;
		List<geometry.Vertex> moved = new ArrayList<>();
		for (geometry.Vertex point : points)
			moved.add(new geometry.Vertex((float) (point.x + move.x), (float) (point.y + move.y), (float) (point.z + move.z)));
		return moved;
	}

	/** Same as {@link #normalOf}, as a displacement; the zero vector when the points span no plane. */
	public static geometry.Displacement normal(List<? extends PointF> points) {
		List<PointF> copy = points != null ? new ArrayList<>(points) : null;
		VectorD normal = normalOf(copy);
		return normal != null ? new geometry.Displacement(normal) : new geometry.Displacement();
	}
}
