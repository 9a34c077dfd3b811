package image;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import unnamed.Log;

/** An image found by its key ({@link ImageLoader#fetch}): read from its file when first asked for. */
public final class ImageRef {

	private final ImageKey key;
	private BufferedImage image;

	ImageRef(ImageKey key) {
		this.key = key;
	}

	/** The image; {@code null} when its file can't be read. */
	public synchronized BufferedImage get() {
		if (image == null) {
			try {
				image = ImageIO.read(key.getPath().toFile());
			} catch (IOException e) {
				Log.logger.error("Cannot read " + key + ": " + e.getMessage());
			}
		}
		return image;
	}

	@Override
	public String toString() {
		return key.toString();
	}
}
