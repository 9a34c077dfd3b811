package unnamed;

import geometry.Point2;
import geometry.Point3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

/**
 * Pictures of the points of point clouds, and points read back from pictures.
 * <p>
 * {@link #create} draws the points that lie in a slab before a frame into a picture of the
 * frame's rectangle, the frame's x axis to the right and its y axis up, and may write it to a
 * file. {@link #samplePixel} gives the point of the frame's plane that a pixel of such a
 * picture shows.
 */
public final class GroupFactory {

	/** The key of the picture in what {@link #create} answers. */
	public static final String IMAGE = "image";

	/** The key of the file the picture was written to in what {@link #create} answers. */
	public static final String FILE = "file";

	/** The key of the number of points drawn in what {@link #create} answers. */
	public static final String COUNT = "count";

	/** The key of the project the frame belongs to in what {@link #create} answers. */
	public static final String PROJECT = "project";

	private GroupFactory() {
	}

	/**
	 * The point of the picture's plane that a pixel shows: the centre of the pixel, measured from
	 * the picture's lower left corner (z is 0).
	 *
	 * @param picture  the picture
	 * @param size     the width and height of a pixel; null for square pixels of the fallback size
	 * @param fallback the width and height of a pixel when no size is given
	 * @return the point; null for a pixel that shows nothing (transparent, or black in a picture
	 *         without transparency) or one outside the picture
	 */
	public static Point3 samplePixel(BufferedImage picture, Point2 size, double fallback, int x, int y) {
		if (x < 0 || y < 0 || x >= picture.getWidth() || y >= picture.getHeight())
			return null;
		int argb = picture.getRGB(x, y);
		boolean empty = picture.getColorModel().hasAlpha() ? (argb >>> 24) == 0 : (argb & 0xFFFFFF) == 0;
		if (empty)
			return null;
		double width = size != null ? size.x : fallback;
		double height = size != null ? size.y : fallback;
		return new Point3((x + 0.5) * width, (picture.getHeight() - y - 0.5) * height, 0.0);
	}

	/**
	 * Draws the points of the sources that lie in a slab before the frame into a picture, a pixel
	 * of the given size for each part of the frame's rectangle (centred on its origin), in the
	 * colour of the last point that fell into it.
	 *
	 * @param frame     the frame: its origin is the centre of the picture
	 * @param width     the width of the rectangle, along the frame's x axis
	 * @param height    the height of the rectangle, along the frame's y axis
	 * @param depth     how far before and behind the frame's plane a point may lie
	 * @param pixel     the size of a pixel
	 * @param sources   the point clouds, in the coordinates of the frame
	 * @param border    whether a grey line is drawn around the picture
	 * @param margin    the number of empty pixels added on each side
	 * @param project   the project the frame belongs to; the answer names it
	 * @param folder    the folder the picture is written to; null to write none
	 * @param name      the name of the picture's file, without an extension
	 * @param format    the format of the file
	 * @param minPoints how many points a picture needs to be written
	 * @param progress  the panel that shows the progress (a step for each source); null for none
	 * @param overwrite whether a file of the same name is replaced (else the picture is not written)
	 * @return the picture ({@link #IMAGE}), the file ({@link #FILE}, when written), the number of
	 *         points drawn ({@link #COUNT}) and the project ({@link #PROJECT}); null when the
	 *         rectangle or the pixel is empty
	 */
	public static Attributes2 create(Factors frame, double width, double height, float depth, double pixel,
			List<Loadable> sources, boolean border, int margin, ConnectionRegistry project, String folder, String name,
			ImageFormat format, int minPoints, ProgressPanel progress, boolean overwrite) {
		int columns = (int) Math.ceil(width / pixel);
		int rows = (int) Math.ceil(height / pixel);
		if (pixel <= 0.0 || columns <= 0 || rows <= 0)
			return null;
		BufferedImage picture = new BufferedImage(columns + 2 * margin, rows + 2 * margin, BufferedImage.TYPE_INT_ARGB);
		int count = 0;
		for (int s = 0; sources != null && s < sources.size(); s++) {
			for (Iterator<Page> points = sources.get(s).iterator(0); points.hasNext();) {
				Page point = points.next();
				Point3 local = frame.unmap(new Point3(point.getX(), point.getY(), point.getZ()));
				if (Math.abs(local.z) > depth)
					continue;
				int x = (int) Math.floor((local.x + 0.5 * width) / pixel);
				int y = rows - 1 - (int) Math.floor((local.y + 0.5 * height) / pixel);
				if (x < 0 || x >= columns || y < 0 || y >= rows)
					continue;
				picture.setRGB(x + margin, y + margin, 0xFF000000 | point.getRgb());
				count++;
			}
			ProgressPanel.updateProgress(progress, 100.0 * (s + 1) / sources.size());
		}
		if (border) {
			Graphics2D graphics = picture.createGraphics();
			graphics.setColor(Color.GRAY);
			graphics.drawRect(0, 0, picture.getWidth() - 1, picture.getHeight() - 1);
			graphics.dispose();
		}
		Attributes2 result = new Attributes2();
		result.put(IMAGE, picture);
		result.put(COUNT, count);
		result.put(PROJECT, project);
		if (folder != null && count >= minPoints) {
			Path file = Paths.get(folder, format.toFileName(name));
			if ((overwrite || !file.toFile().exists()) && ImageIo.write(picture, file, format))
				result.put(FILE, file);
		}
		return result;
	}
}
