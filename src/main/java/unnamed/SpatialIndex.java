package unnamed;

import geometry.Box2;
import geometry.Tuple3Source;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * An index of the points of an outline or of a group of items, sorted along x, that tells fast
 * whether a point lies near one of them. The points are tuples, or things that supply one
 * ({@link Tuple3Source}); anything else is left out. An outline is valid when it has three
 * points or more, none of them repeating the one before it.
 */
public class SpatialIndex {

	private final double[][] points;
	private final boolean valid;

	/**
	 * @param points the points
	 * @param closed whether the outline returns from its last point to its first (then the last
	 *               may not repeat the first either)
	 */
	public SpatialIndex(List<?> points, boolean closed) {
		List<double[]> taken = new ArrayList<>();
		for (Object point : points) {
			double[] xyz = xyz(point);
			if (xyz != null)
				taken.add(xyz);
		}
		valid = isOutline(taken, closed);
		this.points = taken.toArray(new double[0][]);
		Arrays.sort(this.points, Comparator.comparingDouble(p -> p[0]));
	}

	private static double[] xyz(Object point) {
		if (point instanceof Tuple3Source)
			point = ((Tuple3Source) point).getTuple();
		if (point instanceof Tuple3d)
			return new double[] { ((Tuple3d) point).x, ((Tuple3d) point).y, ((Tuple3d) point).z };
		if (point instanceof Tuple3f)
			return new double[] { ((Tuple3f) point).x, ((Tuple3f) point).y, ((Tuple3f) point).z };
		return null;
	}

	private static boolean isOutline(List<double[]> points, boolean closed) {
		if (points.size() < 3)
			return false;
		for (int i = 1; i <= points.size(); i++) {
			if (i == points.size() && !closed)
				break;
			if (Arrays.equals(points.get(i - 1), points.get(i % points.size())))
				return false;
		}
		return true;
	}

	/** Whether the points make a valid outline: three or more, none repeating the one before it. */
	public boolean isValid() {
		return valid;
	}

	/** Whether one of the points lies within the distance of the point. */
	public boolean contains(double x, double y, double z, double distance) {
		int low = 0, high = points.length;
		while (low < high) {
			int middle = (low + high) >>> 1;
			if (points[middle][0] < x - distance)
				low = middle + 1;
			else
				high = middle;
		}
		double limit = distance * distance;
		for (int i = low; i < points.length && points[i][0] <= x + distance; i++) {
			double dx = points[i][0] - x, dy = points[i][1] - y, dz = points[i][2] - z;
			if (dx * dx + dy * dy + dz * dz <= limit)
				return true;
		}
		return false;
	}

	/** Writes the points into the buffer: their number, then x, y and z of each as floats. */
	public static void write(ByteBuffer buffer, List<Box2> points) {
		buffer.putInt(points.size());
		for (Box2 point : points) {
			buffer.putFloat(point.x);
			buffer.putFloat(point.y);
			buffer.putFloat(point.z);
		}
	}
}
