package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import geometry.Displacement;
import geometry.Point3;

/**
 * The settings of the image sampler that fits a round shape to a photograph of it (a shape's
 * section properties keep one, see {@link BaseShape#getSectionProperties}), and the sampler itself
 * ({@link #sample}).
 */
public class ImageParameters {

	/** Whether the sampler runs for the shape. */
	public boolean enabled;

	/** Whether only a preview is made. */
	public boolean preview;

	/** The folder the sampled images are kept in, and the one the results are written to. */
	public Path cacheDir, outputDir;

	/** The title of the shape the images are of. */
	public String title;

	/** The keys the sampled centre and top are kept under. */
	public String centerKey, topKey;

	/** The frame the shape is sampled in. */
	public Factors frame;

	/** The centre of the shape and its axis. */
	public Point3 origin;

	/** The axis of the shape. */
	public Displacement axis;

	/** How far in front of and behind the shape it is sampled, in metres. */
	public double depthMin, depthMax;

	/** The smallest and largest radius sampled, in metres. */
	public double radiusMin, radiusMax;

	/** Whether the image is cut to the shape, and whether a mask is used for that. */
	public boolean masked, useMask;

	/** How many pixels the image is smoothed over. */
	public int smoothing;

	/** The contrast and brightness put on the image. */
	public double contrast, brightness;

	/** The kind of sampling: 1 along lines, 2 round a centre. */
	public int mode;

	/**
	 * The points where the edge of a ring lies in the photograph: round the origin of the frame,
	 * every step along the circle of the inner radius, the image is read outwards from the inner to
	 * the outer radius (in either order) and the edge is where the brightness changes most, by at
	 * least the threshold. Places the mask leaves out (its black pixels) are skipped.
	 *
	 * @param image     the photograph
	 * @param scale     the metres a pixel covers
	 * @param frame     the frame of the image: its origin at the ring's centre, which the image is
	 *                  centred on, its x axis along the image's rows and its y axis down its columns
	 * @param threshold the smallest change of brightness (0 to 255) taken for an edge
	 * @param mask      the parts of the image looked at (not black); null for all of it
	 * @param outer     the radius the search ends at, in metres
	 * @param inner     the radius the search starts at, in metres
	 * @return the points found, in the world
	 */
	public static List<Point3> sample(BufferedImage image, double scale, Factors frame, double threshold,
			BufferedImage mask, double outer, double inner) {
		List<Point3> found = new ArrayList<>();
		if (image == null || frame == null || scale <= 0.0)
			return found;
		double low = Math.min(inner, outer), high = Math.max(inner, outer);
		int rays = Math.max(8, (int) Math.ceil(2 * Math.PI * Math.max(low, scale) / scale / 4));
		double middleColumn = image.getWidth() / 2.0, middleRow = image.getHeight() / 2.0;
		for (int ray = 0; ray < rays; ray++) {
			double angle = 2 * Math.PI * ray / rays;
			double cos = Math.cos(angle), sin = Math.sin(angle);
			double previous = Double.NaN, best = threshold, bestAt = Double.NaN;
			for (double r = low; r <= high + 1e-9; r += scale) {
				int column = (int) Math.floor(middleColumn + r * cos / scale);
				int row = (int) Math.floor(middleRow + r * sin / scale);
				if (column < 0 || row < 0 || column >= image.getWidth() || row >= image.getHeight()
						|| mask != null && (mask.getRGB(column, row) & 0xffffff) == 0) {
					previous = Double.NaN;
					continue;
				}
				int rgb = image.getRGB(column, row);
				double brightness = Imaging.ImageConverter.brightness(rgb);
				if (!Double.isNaN(previous) && Math.abs(brightness - previous) >= best) {
					best = Math.abs(brightness - previous);
					bestAt = r - scale / 2;
				}
				previous = brightness;
			}
			if (!Double.isNaN(bestAt))
				found.add(frame.pointAt(bestAt * cos, bestAt * sin, 0.0));
		}
		return found;
	}
}
