package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * The image a capture is shown with: its source image, read when it is first asked for and kept
 * until it is marked as not loaded.
 */
public class ImageMode {

	private final Path path;
	private BufferedImage image;
	private boolean loaded;

	/** @param path the capture's image file */
	public ImageMode(Path path) {
		this.path = path;
	}

	/**
	 * The capture's image.
	 *
	 * @param load whether it is read from its file when it is not loaded
	 * @return the image; null when it is not loaded (and not to be), or the file is no readable image
	 */
	public synchronized BufferedImage getImage(boolean load) {
		if (!loaded && load) {
			loaded = true;
			try {
				image = Files.isRegularFile(path) ? ImageIO.read(path.toFile()) : null;
			} catch (IOException e) {
				Log.logger.error("Cannot read the image " + path + ": " + e.getMessage());
				image = null;
			}
		}
		return loaded ? image : null;
	}

	/** Marks the image as loaded or not; one that is not is read again when it is next asked for. */
	public synchronized void setLoaded(boolean loaded) {
		this.loaded = loaded;
		if (!loaded)
			image = null;
	}
}
