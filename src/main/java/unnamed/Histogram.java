package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The histogram of an image's grey levels: how many of its pixels fall into each of a number of
 * bins of equal width, the pixels' colours turned into levels by a converter.
 */
class Histogram {

	/** The height of the picture that {@link #save} writes. */
	private static final int PICTURE_HEIGHT = 100;

	private final int[] counts;

	private long total;

	/**
	 * Counts the pixels of the image.
	 *
	 * @param converter turns a pixel's colour into its grey level
	 * @param image the image
	 * @param binCount the number of bins; the converter's levels are spread over them
	 */
	Histogram(Imaging.ImageConverter converter, BufferedImage image, int binCount) {
		counts = new int[binCount];
		int levels = converter.getLevels();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int level = converter.toLevel(image.getRGB(x, y));
				counts[(int) ((long) level * binCount / levels)]++;
				total++;
			}
		}
	}

	/** How many pixels fall into each bin, from the darkest. */
	int[] getCounts() {
		return counts;
	}

	/** How many pixels were counted. */
	long getTotal() {
		return total;
	}

	/**
	 * Writes a picture of the histogram: a column a bin, as high as its count is to the largest
	 * count. The file's extension gives the format.
	 *
	 * @param path the file
	 */
	void save(String path) {
		int largest = 1;
		for (int count : counts) {
			largest = Math.max(largest, count);
		}
		BufferedImage picture = new BufferedImage(Math.max(counts.length, 1), PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, picture.getWidth(), PICTURE_HEIGHT);
		g.setColor(Color.BLACK);
		for (int bin = 0; bin < counts.length; bin++) {
			int height = (int) Math.round(counts[bin] * (double) PICTURE_HEIGHT / largest);
			g.drawLine(bin, PICTURE_HEIGHT - 1, bin, PICTURE_HEIGHT - height);
		}
		g.dispose();
		String format = path.substring(path.lastIndexOf('.') + 1);
		try {
			if (!ImageIO.write(picture, format, new File(path))) {
				Log.logger.error("No " + format + " writer for " + path);
			}
		} catch (IOException e) {
			Log.logger.error("Can't write the histogram " + path + ": " + e.getMessage());
		}
	}
}
