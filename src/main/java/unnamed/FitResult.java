package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Point3;

import java.util.Arrays;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/**
 * A plane fitted through points (by {@link PlaneFitter}): its unit normal, the centroid of the
 * points it was fitted through, and how far they lie from it. For points sampled around a ring
 * the centroid is the ring's centre and the plane the ring's plane.
 */
public class FitResult {

	/** The unit normal of the plane. */
	public Displacement normal;

	/** The centroid of the points the plane was fitted through: a point of the plane. */
	public Point3 center;

	/** The same centroid, as the point of the plane that is handed on. */
	public Options points;

	/** The same centroid, as the point of the plane a layer is moved to ({@link ImageSampler#alignToImage}). */
	public Point3 point;

	/** The root mean square distance of the points from the plane. */
	public double error;

	/**
	 * Fits a plane through the points.
	 *
	 * @param points    the points
	 * @param minPoints the fewest points to fit through (at least 3)
	 * @param refine    whether the plane is fitted again without the points that lie more than
	 *                  twice the root mean square distance from the first one
	 * @return the fit; null when there are too few points
	 */
	public static FitResult fit(List<? extends Tuple3d> points, int minPoints, boolean refine) {
		int needed = Math.max(3, minPoints);
		if (points == null || points.size() < needed)
			return null;
		short[] mask = new short[points.size()];
		Arrays.fill(mask, (short) 1);
		FitResult result = fit(points, mask);
		if (refine && result.error > 0.0) {
			double limit = 2.0 * result.error;
			int kept = 0;
			for (int i = 0; i < points.size(); i++) {
				boolean near = Math.abs(distance(result, points.get(i))) <= limit;
				mask[i] = near ? (short) 1 : (short) 0;
				if (near)
					kept++;
			}
			if (kept >= needed && kept < points.size())
				result = fit(points, mask);
		}
		return result;
	}

	private static FitResult fit(List<? extends Tuple3d> points, short[] mask) {
		RootRequest plane = PlaneFitter.fitPlane(points, mask);
		FitResult result = new FitResult();
		result.normal = new Displacement(plane.segments[plane.minIndex]);
		result.points = new Options(plane.curve);
		result.center = new Point3(plane.curve);
		result.point = result.center;
		double sum = 0.0;
		int count = 0;
		for (int i = 0; i < points.size(); i++) {
			if (mask[i] != 1)
				continue;
			double d = distance(result, points.get(i));
			sum += d * d;
			count++;
		}
		result.error = count > 0 ? Math.sqrt(sum / count) : 0.0;
		return result;
	}

	/** The signed distance of the point from the fitted plane. */
	private static double distance(FitResult fit, Tuple3d point) {
		return fit.normal.x * (point.x - fit.center.x) + fit.normal.y * (point.y - fit.center.y)
				+ fit.normal.z * (point.z - fit.center.z);
	}
}
