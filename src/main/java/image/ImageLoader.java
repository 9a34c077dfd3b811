package image;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands out one reference for each image key, so that an image is read once. */
public final class ImageLoader {

	private final Map<ImageKey, ImageRef> refs = new ConcurrentHashMap<>();

	public ImageRef fetch(ImageKey key) {
		return refs.computeIfAbsent(key, ImageRef::new);
	}
}
