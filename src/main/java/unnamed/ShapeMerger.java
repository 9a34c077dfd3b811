package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
}
