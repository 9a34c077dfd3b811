package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Vector3d;

import app.image.StrokeStyle;
import geometry.Point2;
import geometry.Point3;
import geometry.PointD;
import geometry.PointF;
import geometry.VectorD;

/**
 * How the label of an item is laid out and drawn on a plan (the item's properties keep one, see
 * {@link DocumentState#fillProperties}): its scale and offset against the item, its angle, how
 * it is anchored, and the styles of its line, border, fill and text. It also holds the routines
 * that fit an item's outline to the image it was measured on.
 */
public class LineStyleHolder {

	/** The smallest change of brightness (0 to 255) between two samples that counts as an edge. */
	private static final double EDGE_CONTRAST = 16.0;

	/** The scale of the label against the item, across and along it. */
	public double scaleX = 1.0, scaleY = 1.0;

	/** The offset of the label from the item's centre, in metres, across and along it. */
	public double offsetX, offsetY;

	/** The angle of the label, in degrees. */
	public double angle;

	/** Whether the label is centred on the item. */
	public boolean centered;

	/** Whether the label is stretched over the item. */
	public boolean stretched;

	/** Where the label is anchored: 0 top left, 1 top, 2 centre, 3 the whole item. */
	public int anchorMode;

	/** The stroke of the label's lines. */
	public StrokeStyle lineStyle = StrokeStyle.STANDARD;

	/** Whether a cross is drawn over the item. */
	public boolean drawCross;

	/** Whether the label snaps to the plan's grid. */
	public boolean snapToGrid;

	/** The styles of the label's border, fill and text (indices of the plan's styles). */
	public int borderStyle, fillStyle, textStyle;

	/** Whether the label's lines are dashed. */
	public boolean dashed;

	/**
	 * Turns the points about the origin by the rotation that takes the first normal onto the
	 * second, so that points measured on the plane of the one lie on the plane of the other. The
	 * turn keeps the distances between the points, so the edges keep their measured lengths.
	 *
	 * @param from   the normal of the plane the points were measured on
	 * @param origin the point the plane is turned about
	 * @param to     the normal of the plane they are put on
	 * @param points the points; turned in place
	 * @param edgeA  the measured length of the first edge
	 * @param edgeB  the measured length of the second edge
	 */
	public static void realignPoints(VectorD from, PointD origin, VectorD to, List<PointF> points, double edgeA,
			double edgeB) {
		Vector3d a = new Vector3d(from), b = new Vector3d(to);
		if (a.length() == 0.0 || b.length() == 0.0)
			return;
		a.normalize();
		b.normalize();
		Vector3d axis = new Vector3d();
		axis.cross(a, b);
		double angle = Math.atan2(axis.length(), a.dot(b));
		if (axis.length() < 1e-12)
			return;
		axis.normalize();
		Matrix3d turn = new Matrix3d();
		turn.set(new AxisAngle4d(axis, angle));
		for (PointF point : points) {
			Vector3d offset = new Vector3d(point.x - origin.x, point.y - origin.y, point.z - origin.z);
			turn.transform(offset);
			point.set((float) (origin.x + offset.x), (float) (origin.y + offset.y), (float) (origin.z + offset.z));
		}
	}

	/**
	 * Fits the outline of a rectangular piece to the image it was photographed in. Each side of
	 * the piece is looked for across a band: from the outer offset to the inner one when an inner
	 * offset is given (a hole: its edge lies between the two), else from the outer offset to as far
	 * beyond the piece's edge (a panel: its edge lies within the margin). Along each side the band
	 * is sampled every step; at each place the edge is where the brightness changes most, and the
	 * side lies at the middle (median) of those places. When all four sides are found, the points
	 * become the four corners.
	 *
	 * @param image       the photograph
	 * @param scale       the metres a pixel covers
	 * @param imageFrame  the frame of the image: its origin at the image's top left corner, its x
	 *                    axis along the rows and its y axis down the columns
	 * @param step        the distance between samples, in metres
	 * @param pieceFrame  the frame of the piece, at its centre
	 * @param points      the outline; replaced by the four corners found
	 * @param pieceWidth  the nominal width of the piece
	 * @param pieceHeight the nominal height of the piece
	 * @param outer       the half sizes where the band starts
	 * @param inner       the half sizes where the band ends; null for a band about the piece's edge
	 * @return whether all four sides were found
	 */
	public static boolean sampleImage(BufferedImage image, double scale, Factors imageFrame, double step,
			Factors pieceFrame, List<PointF> points, double pieceWidth, double pieceHeight, Point2 outer,
			Point2 inner) {
		if (image == null || scale <= 0.0 || step <= 0.0 || imageFrame == null || pieceFrame == null || outer == null)
			return false;
		double[] sides = new double[4];
		for (int side = 0; side < 4; side++) {
			boolean alongY = side >= 2;
			double half = alongY ? pieceHeight / 2 : pieceWidth / 2;
			double otherHalf = alongY ? pieceWidth / 2 : pieceHeight / 2;
			double from = alongY ? outer.y : outer.x;
			double to = inner != null ? (alongY ? inner.y : inner.x) : 2 * half - from;
			double sign = side % 2 == 0 ? 1.0 : -1.0;
			List<Double> found = new ArrayList<>();
			for (double t = -0.8 * otherHalf; t <= 0.8 * otherHalf; t += step) {
				Double edge = findEdge(image, scale, imageFrame, pieceFrame, alongY, sign, t, Math.min(from, to),
						Math.max(from, to), step);
				if (edge != null)
					found.add(edge);
			}
			if (found.size() < 3)
				return false;
			Collections.sort(found);
			sides[side] = found.get(found.size() / 2);
		}
		double[][] corners = { { -sides[1], -sides[3] }, { sides[0], -sides[3] }, { sides[0], sides[2] },
				{ -sides[1], sides[2] } };
		points.clear();
		for (double[] corner : corners)
			points.add(new PointF(pieceFrame.pointAt(corner[0], corner[1], 0.0)));
		return true;
	}

	/** Where across the band the brightness changes most, at one place along a side; null for no edge. */
	private static Double findEdge(BufferedImage image, double scale, Factors imageFrame, Factors pieceFrame,
			boolean alongY, double sign, double t, double from, double to, double step) {
		double best = EDGE_CONTRAST, bestAt = Double.NaN;
		double previous = Double.NaN;
		for (double u = from; u <= to + 1e-9; u += step) {
			double x = alongY ? t : sign * u, y = alongY ? sign * u : t;
			Point3 world = pieceFrame.pointAt(x, y, 0.0);
			Point3 local = imageFrame.toLocal(world);
			int column = (int) Math.floor(local.x / scale), row = (int) Math.floor(local.y / scale);
			if (column < 0 || row < 0 || column >= image.getWidth() || row >= image.getHeight()) {
				previous = Double.NaN;
				continue;
			}
			int rgb = image.getRGB(column, row);
			double brightness = Imaging.ImageConverter.brightness(rgb);
			if (!Double.isNaN(previous) && Math.abs(brightness - previous) >= best) {
				best = Math.abs(brightness - previous);
				bestAt = u - step / 2;
			}
			previous = brightness;
		}
		return Double.isNaN(bestAt) ? null : bestAt;
	}
}
