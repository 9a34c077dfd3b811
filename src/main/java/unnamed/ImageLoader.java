package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Loads the icons of the schedule's time line from the resources, once each.
 */
public final class ImageLoader {

	private static final Map<String, BufferedImage> loaded = new HashMap<>();

	private ImageLoader() {
	}

	/**
	 * @param path the path of the image among the resources
	 * @return the image, or null when the path is empty or there is no such image
	 */
	public static synchronized BufferedImage load(String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		if (loaded.containsKey(path)) {
			return loaded.get(path);
		}
		BufferedImage image = null;
		URL url = ResourceLocator.findBaseResource(path);
		if (url != null) {
			try {
				image = ImageIO.read(url);
			} catch (IOException e) {
				Log.logger.debug("Image " + path + " not read: " + e);
			}
		}
		loaded.put(path, image);
		return image;
	}
}
