package unnamed;

import geometry.Box2;
import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Vector3d;

/**
 * Grows a curve along the pipe it was fitted to: beyond each end, the cross-section of the pipe
 * a step further on is sampled, and its centre is added to the curve while the pipe goes on.
 */
public final class ShapeMerger {

	private ShapeMerger() {
	}

	/**
	 * @param curve      the curve, of at least two points
	 * @param rules      further selection rules of the points, may be null
	 * @param sources    the point clouds
	 * @param world      see {@link Factory#collect}
	 * @param limit      see {@link Factory#collect}
	 * @param label      the file the steps are recorded in, may be null
	 * @param bounds     the radius bounds, may be null
	 * @param loaded     gets the nodes read, may be null
	 * @param levels     see {@link Factory#collect}
	 * @param atStart    whether the curve grows beyond its first point
	 * @param atEnd      whether the curve grows beyond its last point
	 * @param sameRadius whether the pipe must keep its radius ({@link Numeric#radiusMatches})
	 * @param progress   the progress of the job, which can cancel it; may be null
	 * @return the number of points added, or -1 when the curve has fewer than two points or the
	 *         job was cancelled
	 */
	public static int merge(Curve curve, List<Column2> rules, List<Loadable2> sources, boolean world, int limit,
			String label, Options bounds, Map<Key, Key> loaded, int levels, boolean atStart, boolean atEnd,
			boolean sameRadius, ProgressPanel progress) {
		if (curve.pointCount() < 2) {
			return -1;
		}
		List<Point3> path = new ArrayList<>();
		for (int i = 0; i < curve.pointCount(); i++) {
			path.add(curve.getPoint(i, false));
		}
		double radius = curve.getRadius(false);
		int added = 0;
		for (int end = 0; end < 2; end++) {
			if (end == 0 ? !atStart : !atEnd) {
				continue;
			}
			for (int step = 0; step < Constants.maxIterations; step++) {
				if (ProgressPanel.isCancelled(progress)) {
					return -1;
				}
				Point3 tip = end == 0 ? path.get(0) : path.get(path.size() - 1);
				Point3 before = end == 0 ? path.get(1) : path.get(path.size() - 2);
				Vector3 direction = VectorMath.direction(before, tip);
				if (direction == null) {
					break;
				}
				Point3 seed = VectorMath.along(tip, direction, Math.max(radius, Constants.ratioProduct));
				Sample section = Numeric.sample(seed, new Vector3[] {direction}, 1.5 * radius,
						Constants.samplingStep, Constants.edgeThreshold, bounds, curve.getRegistry(), sources, rules,
						world, limit, label, "merge", true, loaded, levels);
				if (section == null || sameRadius && !Numeric.radiusMatches(section.radius, radius)) {
					break;
				}
				Point3 centre = new Point3(section.worldX(), section.worldY(), section.worldZ());
				if (end == 0) {
					path.add(0, centre);
				} else {
					path.add(centre);
				}
				added++;
			}
		}
		if (added > 0) {
			curve.setPath(path, radius);
			curve.update();
		}
		return added;
	}

	/**
	 * Joins two curves end to end: the nearest ends of the two are joined when they lie at most
	 * {@code maxGap} apart and the joint keeps to the straight line between the points before
	 * and after it.
	 *
	 * @param first        the curve that is kept, of at least two points
	 * @param second       the curve joined to it, of at least two points
	 * @param maxDeviation how far the two joined ends may lie off that line
	 * @param maxGap       how far apart the joined ends may lie
	 * @return the points of the joined path, from the first curve's free end to the second's;
	 *         null when the curves cannot be joined
	 */
	public static List<Box2> merge(Curve first, Curve second, double maxDeviation, double maxGap) {
		if (first.pointCount() < 2 || second.pointCount() < 2) {
			return null;
		}
		List<Point3> a = points(first);
		List<Point3> b = points(second);
		double best = Double.MAX_VALUE;
		boolean reverseA = false, reverseB = false;
		for (int endA = 0; endA < 2; endA++) {
			for (int endB = 0; endB < 2; endB++) {
				Point3 tipA = endA == 0 ? a.get(0) : a.get(a.size() - 1);
				Point3 tipB = endB == 0 ? b.get(0) : b.get(b.size() - 1);
				double gap = tipA.distance(tipB);
				if (gap < best) {
					best = gap;
					reverseA = endA == 0;
					reverseB = endB != 0;
				}
			}
		}
		if (best > maxGap) {
			return null;
		}
		if (reverseA) {
			Collections.reverse(a);
		}
		if (reverseB) {
			Collections.reverse(b);
		}
		Point3 before = a.get(a.size() - 2);
		Point3 after = b.get(1);
		if (offLine(a.get(a.size() - 1), before, after) > maxDeviation
				|| offLine(b.get(0), before, after) > maxDeviation) {
			return null;
		}
		List<Box2> path = new ArrayList<>();
		for (Point3 point : a) {
			path.add(new Box2(point));
		}
		for (Point3 point : b) {
			path.add(new Box2(point));
		}
		return path;
	}

	private static List<Point3> points(Curve curve) {
		List<Point3> points = new ArrayList<>();
		for (int i = 0; i < curve.pointCount(); i++) {
			points.add(curve.getPoint(i, false));
		}
		return points;
	}

	/** The distance of the point from the line through the two others (from the first when they meet). */
	private static double offLine(Point3 point, Point3 from, Point3 to) {
		Vector3d line = new Vector3d(to.x - from.x, to.y - from.y, to.z - from.z);
		Vector3d off = new Vector3d(point.x - from.x, point.y - from.y, point.z - from.z);
		double length = line.length();
		if (length == 0) {
			return off.length();
		}
		Vector3d cross = new Vector3d();
		cross.cross(line, off);
		return cross.length() / length;
	}
}
