package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.image.Fetcher;
import geometry.Matrix4;

/** The settings file of a locator, kept in the locator's data folder. */
public class ConfigStore {

	private final Path path;

	/** The holders of the images that the store's owner renders with, while it renders. */
	private final List<Fetcher<?>> fetchers = new CopyOnWriteArrayList<>();

	/** The image the owner renders onto. */
	private final AtomicReference<BufferedImage> target = new AtomicReference<>();

	public ConfigStore(Path path) {
		this.path = path;
	}

	/** Whether the settings file can be read. */
	public boolean isValid() {
		return path != null && Files.isReadable(path);
	}

	/**
	 * Writes a setting into the settings file, keeping the others it holds.
	 *
	 * @throws UncheckedIOException when the file can't be read or written
	 */
	public void set(String key, String value) {
		Properties settings = new Properties();
		try {
			if (Files.isReadable(path)) {
				try (InputStream in = Files.newInputStream(path)) {
					settings.load(in);
				}
			}
			settings.setProperty(key, value);
			try (OutputStream out = Files.newOutputStream(path)) {
				settings.store(out, null);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Can't write the setting " + key + " to " + path, e);
		}
	}

	/** The folder that holds the settings file. */
	public DataStore2 getDataStore() {
		return new DataStore2(path.toAbsolutePath().getParent());
	}

	/** A setting of the settings file; the default when the file can't be read or holds none. */
	String get(String key, String defaultValue) {
		Properties settings = new Properties();
		if (path != null && Files.isReadable(path)) {
			try (InputStream in = Files.newInputStream(path)) {
				settings.load(in);
			} catch (IOException e) {
				Log.logger.warn("Can't read the settings " + path + ": " + e.getMessage());
			}
		}
		return settings.getProperty(key, defaultValue);
	}

	/** Keeps the holder of images that the owner renders with, until {@link #unregister(Fetcher)} or {@link #release()}. */
	public void register(Fetcher<?> fetcher) {
		if (!fetchers.contains(fetcher)) {
			fetchers.add(fetcher);
		}
	}

	/** Forgets the holder. */
	public void unregister(Fetcher<?> fetcher) {
		fetchers.remove(fetcher);
	}

	/** Forgets the holders and the target image. */
	public void release() {
		fetchers.clear();
		target.set(null);
	}

	/**
	 * Whether an item is rendered at the threshold: the weight of its kind (the setting named after
	 * its class, {@code Sphere2=0.8}, a number) is at least the threshold. An item of a kind without
	 * a weight is not.
	 */
	public boolean accepts(BaseItem item, float threshold) {
		String weight = get(item.getClass().getSimpleName(), null);
		if (weight == null) {
			return false;
		}
		try {
			return Float.parseFloat(weight.trim()) >= threshold;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The index of the layer that items are drawn in: the setting {@code layer}, 0 by default. */
	public int layerIndex() {
		try {
			return Integer.parseInt(get("layer", "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The transform of the centre of interest: the setting {@code transform}, its 16 numbers row by
	 * row; null when there is none or it is not 16 numbers.
	 */
	public Matrix4 getTransform() {
		String text = get("transform", null);
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().split("[\\s,;]+");
		if (parts.length != 16) {
			return null;
		}
		double[] values = new double[16];
		try {
			for (int i = 0; i < 16; i++) {
				values[i] = Double.parseDouble(parts[i]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		Matrix4 matrix = new Matrix4();
		matrix.set(values);
		return matrix;
	}

	/** The image the owner renders onto. */
	public AtomicReference<BufferedImage> getTarget() {
		return target;
	}
}
