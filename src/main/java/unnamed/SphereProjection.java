package unnamed;

import geometry.IntSize;
import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;
import geometry.Vector4;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * The projection of the sphere of directions around a panorama's centre onto its
 * (equirectangular) image: a direction (x, y, z), y up, has the azimuth atan2(z, -x) and the
 * elevation asin(y); its column is (1 - azimuth / 2 pi) of the image's width, its row
 * (1/2 - elevation / pi) of its height, so that the top row looks straight up.
 */
public final class SphereProjection {

	/** How many points of a segment {@link #computeEdges} samples for its trajectory. */
	private static final int TRAJECTORY_STEPS = 100;

	private SphereProjection() {
	}

	/** The azimuth of a direction, from 0 to 2 pi. */
	static double azimuth(double x, double y, double z) {
		// atan2 gives (-pi, pi], which is shifted into [0, 2 pi). Direction (-1, 0, 0) has azimuth
		// 0 and (0, 0, 1) has azimuth pi/2.
		double azimuth = Math.atan2(z, -x);
		return azimuth < 0.0 ? azimuth + 2.0 * Math.PI : azimuth;
	}

	/** The elevation of a direction, from -pi/2 (down) to pi/2 (up). */
	static double elevation(double x, double y, double z) {
		// atan2 with hypot, not asin(y), so the direction need not be of unit length. (0, 1, 0)
		// gives pi/2.
		return Math.atan2(y, Math.hypot(x, z));
	}

	/**
	 * The point of the image that a direction falls on.
	 *
	 * @return the column and row, in pixels (not rounded)
	 */
	public static Point2 toImagePoint(double x, double y, double z, int width, int height) {
		return toImagePoint(new Point2(azimuth(x, y, z), elevation(x, y, z)), width, height);
	}

	/** The point of an image of the size at an azimuth (x) and elevation (y). */
	private static Point2 toImagePoint(Point2 angles, int width, int height) {
		// Azimuth pi/2 on a width of 1000 gives column 750. Azimuth 0 gives column 1000, which the
		// next step wraps to 0.
		double column = (1.0 - angles.x / (2.0 * Math.PI)) * width;
		double row = (0.5 - angles.y / Math.PI) * height;
		// Only the column wraps. Elevations within ±pi/2 give rows from 0 to height.
		return new Point2(column - Math.floor(column / width) * width, row);
	}

	/**
	 * The pixel of a window of the size (an equirectangular view) at an azimuth (x) and elevation (y).
	 */
	public static IntSize toWindowPoint(Point2 angles, int width, int height) {
		Point2 point = toImagePoint(angles, width, height);
		// The row is clamped at both ends, because elevation -pi/2 gives row = height. The column
		// is already in [0, width) and only needs its top clamped.
		return new IntSize(Math.min(width - 1, (int) point.x), Math.max(0, Math.min(height - 1, (int) point.y)));
	}

	/**
	 * The colour of the panorama in a direction.
	 *
	 * @param direction the direction (need not be of unit length)
	 * @param image the panorama, stored in the given number of horizontal slices one below the other
	 *        (together the whole image, so a direction's row is that of the whole image)
	 * @param slices the number of slices, at least one
	 * @param offset how far the image is shifted (its columns to the right, its rows down); null: not
	 */
	public static Color sampleColor(Vector3 direction, BufferedImage image, int slices, Point2 offset) {
		int width = image.getWidth();
		// The height is rounded down to a whole number of slices, so 1001 rows in 4 slices count
		// as 1000.
		int height = image.getHeight() / Math.max(1, slices) * Math.max(1, slices);
		Point2 point = toImagePoint(direction.x, direction.y, direction.z, width, height);
		if (offset != null) {
			point.x += offset.x;
			point.y += offset.y;
		}
		// The shifted column wraps round, so -3 becomes 997 for a width of 1000. The row is
		// clamped instead.
		int x = Math.floorMod((int) Math.floor(point.x), width);
		int y = Math.max(0, Math.min(height - 1, (int) Math.floor(point.y)));
		return new Color(image.getRGB(x, y));
	}

	/**
	 * The extent of a segment as seen from the centre, in the frame of a view: the azimuth and
	 * elevation of its ends, how far they differ and the directions along it.
	 *
	 * @param width the width of the window the trajectory is drawn in (for its number of points)
	 * @param height the height of that window
	 * @param view turns world directions into the view's
	 * @param viewInverse turns the view's directions into the world's
	 * @param a one end of the segment
	 * @param b the other end
	 * @return {@code edgeX} and {@code edgeY}: the azimuth and elevation between the ends (radians,
	 *         Double); {@code points}: the smallest and largest azimuth and elevation (Point2[2]);
	 *         {@code rayPoint}: the end (the same object) nearest the view's forward direction;
	 *         {@code trajectory}: the azimuth and elevation of the points along the segment
	 *         (ArrayList of Point2)
	 */
	public static PropertyMap computeEdges(int width, int height, Matrix4 view, Matrix4 viewInverse, Point3 a, Point3 b) {
		Point2 angleA = anglesInView(view, a);
		Point2 angleB = anglesInView(view, b);
		Point2 min = new Point2(Math.min(angleA.x, angleB.x), Math.min(angleA.y, angleB.y));
		Point2 max = new Point2(Math.max(angleA.x, angleB.x), Math.max(angleA.y, angleB.y));
		// When the ends lie more than pi apart in azimuth, the shorter way round crosses 0. Ends
		// at 0.1 and 6.2 give min -0.083 and max 0.1, so min.x can be negative.
		if (max.x - min.x > Math.PI) {
			double low = max.x - 2.0 * Math.PI;
			max.x = min.x;
			min.x = low;
		}
		ArrayList<Point2> trajectory = new ArrayList<>();
		// Between 2 and 100 steps, by the window's width, and steps + 1 points including both
		// ends.
		int steps = Math.max(2, Math.min(TRAJECTORY_STEPS, width));
		for (int i = 0; i <= steps; i++) {
			double t = i / (double) steps;
			// The points lie on the straight segment, so their angles do not change evenly.
			Point3 point = new Point3(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.z + t * (b.z - a.z));
			trajectory.add(anglesInView(view, point));
		}
		// the view looks along its z axis: that axis in world directions
		Vector3 forward = new Vector3(0.0, 0.0, 1.0);
		viewInverse.transform(forward);
		Vector3 toA = new Vector3(a.x, a.y, a.z);
		Vector3 toB = new Vector3(b.x, b.y, b.z);
		// On a tie the end a is taken.
		Point3 rayPoint = toA.angle(forward) <= toB.angle(forward) ? a : b;
		PropertyMap props = new PropertyMap();
		props.put("edgeX", max.x - min.x);
		props.put("edgeY", max.y - min.y);
		props.put("points", new Point2[] { min, max });
		props.put("rayPoint", rayPoint);
		props.put("trajectory", trajectory);
		return props;
	}

	/**
	 * The box that points cover in a window of the size (an equirectangular view), seen in the
	 * frame of a view.
	 *
	 * @return the smallest column (x) and row (y), the largest column (z) and row (w), in pixels
	 */
	public static Vector4 computeBounds(int width, int height, Matrix4 view, Matrix4 viewInverse, List<Point3> points) {
		// With no points the result keeps the extreme starting values, so the minimums are larger
		// than the maximums.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Point3 point : points) {
			IntSize pixel = toWindowPoint(anglesInView(view, point), width, height);
			minX = Math.min(minX, pixel.x);
			minY = Math.min(minY, pixel.y);
			maxX = Math.max(maxX, pixel.x);
			maxY = Math.max(maxY, pixel.y);
		}
		return new Vector4(minX, minY, maxX, maxY);
	}

	/** The azimuth (x) and elevation (y) of a point's direction in the frame of the view. */
	private static Point2 anglesInView(Matrix4 view, Point3 point) {
		Vector3 direction = new Vector3(point.x, point.y, point.z);
		view.transform(direction);
		return new Point2(azimuth(direction.x, direction.y, direction.z), elevation(direction.x, direction.y, direction.z));
	}

	/**
	 * The direction from the centre of a point of the image (the inverse of
	 * {@link #toImagePoint(double, double, double, int, int)}), of unit length.
	 */
	static Vector3 toDirection(double column, double row, int width, int height) {
		// Column 750 of 1000 gives azimuth pi/2 and direction (0, 0, 1).
		double azimuth = (1.0 - column / width) * 2.0 * Math.PI;
		double elevation = (0.5 - row / height) * Math.PI;
		double c = Math.cos(elevation);
		return new Vector3(-c * Math.cos(azimuth), Math.sin(elevation), c * Math.sin(azimuth));
	}
}
