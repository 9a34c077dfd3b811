package image;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

import app.image.BaseImageResource;
import app.image.CacheValue;
import app.image.Fetcher;

/**
 * The Java 3D texture of an image the image registry holds, made from the image when first asked for
 * ({@link #load()}); it is kept while holders are attached to it, and dropped when the last one is
 * detached.
 */
public class CacheEntry extends CacheValue<Texture> {

	private final BaseImageResource image;
	private final List<Fetcher<?>> holders = new ArrayList<>();

	/** @param image the image the texture is made of */
	public CacheEntry(BaseImageResource image) {
		super(Texture.class, image);
		this.image = image;
	}

	@Override
	protected Texture readText() {
		BufferedImage picture = image.getImage();
		return picture == null ? null : new TextureLoader(picture).getTexture();
	}

	/** Whether the texture is made. */
	public boolean isLoaded() {
		return text() != null;
	}

	/** Adds a holder, for which the texture is kept. */
	public synchronized CacheEntry attach(Fetcher<?> holder) {
		if (!holders.contains(holder)) {
			holders.add(holder);
		}
		return this;
	}

	/** Takes a holder off; without holders the texture is dropped. */
	public synchronized void detach(Fetcher<?> holder) {
		holders.remove(holder);
		if (holders.isEmpty()) {
			setValue(null);
		}
	}

	/** Makes the texture now, unless it is made. */
	public void acquire() {
		load();
	}

	@Override
	public boolean hasValue() {
		return image.hasImage();
	}

	@Override
	public long getByteLength(boolean deep) {
		return 4L * image.getWidth() * image.getHeight();
	}
}
