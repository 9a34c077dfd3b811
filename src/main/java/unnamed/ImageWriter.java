package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes images to files with {@link ImageIO}.
 */
public final class ImageWriter {

	private ImageWriter() {
	}

	/** Registers the image readers and writers found on the class path. */
	public static void init() {
		ImageIO.scanForPlugins();
	}

	/**
	 * @throws IOException if the image cannot be written in that format
	 */
	public static void write(BufferedImage image, File file, ImageFormat format) throws IOException {
		if (!ImageIO.write(image, format.formatName(), file)) {
			throw new IOException("no " + format.formatName() + " writer for an image of type " + image.getType());
		}
	}
}
