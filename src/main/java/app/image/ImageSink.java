package app.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import unnamed.Log;

/**
 * Writes the images that the image jobs make into their files.
 */
public final class ImageSink
{
	private ImageSink()
	{
	}

	/**
	 * Writes the image in the format of the file's extension, making its folder when needed.
	 *
	 * @param image the image
	 * @param target the file
	 * @return whether it was written
	 */
	public static boolean write(final BufferedImage image, final Path target)
	{
		final String name = target.getFileName().toString();
		final String format = name.substring(name.lastIndexOf('.') + 1);
		try {
			if (target.getParent() != null) {
				Files.createDirectories(target.getParent());
			}
			return ImageIO.write(image, format, target.toFile());
		} catch (final IOException e) {
			Log.logger.error("Can't write " + target + ": " + e.getMessage());
			return false;
		}
	}
}
