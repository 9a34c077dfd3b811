package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import app.image.AbstractCache;
import app.image.BaseImageResource;

/**
 * An image project on disk, and the names of its files: a folder named after the project that
 * holds one image for each {@link Capability} ({@code NAME_capability.png}), and the project's
 * settings ({@value #SETTINGS}: its tag, the number of grey levels of its images and the number
 * of bins of their histograms).
 */
public class FileNamer {

	/** The name of the settings file in the project's folder. */
	public static final String SETTINGS = "project.properties";

	/** The number of grey levels and of histogram bins when the settings give none. */
	public static final int DEFAULT_LEVELS = 256;

	private final Path folder;
	private final Properties settings = new Properties();
	private boolean open;

	/**
	 * Opens the project in the folder, reading its settings when it has any.
	 *
	 * @throws IOException when the settings can't be read
	 */
	public FileNamer(Path folder) throws IOException {
		this.folder = folder;
		read(settings);
		open = true;
	}

	/** Reads the settings file, when there is one, into the properties. */
	private void read(Properties properties) throws IOException {
		Path file = folder.resolve(SETTINGS);
		if (Files.isReadable(file)) {
			try (InputStream in = Files.newInputStream(file)) {
				properties.load(in);
			}
		}
	}

	/** A closed project ({@link #close()}) is opened again: its settings are read anew. */
	private void reopen() {
		if (!open) {
			try {
				read(settings);
			} catch (IOException e) {
				Log.logger.error("Can't read the settings of the project " + getName() + ": " + e.getMessage());
			}
			open = true;
		}
	}

	/** The project's name: that of its folder. */
	public String getName() {
		return folder.getFileName().toString();
	}

	/** The project's tag: its {@code tag} setting, else its name. */
	public String getTag() {
		reopen();
		return settings.getProperty("tag", getName());
	}

	/** The number of grey levels of the project's images: its {@code levels} setting. */
	public int getLevels() {
		return number("levels");
	}

	/** The number of bins of the histograms of the project's images: its {@code bins} setting. */
	public int getBinCount() {
		return number("bins");
	}

	private int number(String key) {
		reopen();
		try {
			return Integer.parseInt(settings.getProperty(key, Integer.toString(DEFAULT_LEVELS)).trim());
		} catch (NumberFormatException e) {
			return DEFAULT_LEVELS;
		}
	}

	/** The settings file of the project. */
	public ConfigStore getConfig() {
		return new ConfigStore(folder.resolve(SETTINGS));
	}

	/** The file of the project's image of the kind. */
	public Path resolve(Capability image) {
		return folder.resolve(getName() + "_" + image.name().toLowerCase() + ".png");
	}

	/**
	 * Writes the project's settings (its tag, levels and bins) into its folder; the other settings
	 * that the file holds (those written through {@link #getConfig()}) are kept.
	 *
	 * @throws IOException when they can't be written
	 */
	public void save() throws IOException {
		Properties file = new Properties();
		read(file);
		file.setProperty("tag", getTag());
		file.setProperty("levels", Integer.toString(getLevels()));
		file.setProperty("bins", Integer.toString(getBinCount()));
		try (OutputStream out = Files.newOutputStream(folder.resolve(SETTINGS))) {
			file.store(out, getName());
		}
	}

	/**
	 * Reads the project's image of the kind.
	 *
	 * @param image the kind of image
	 * @param mode {@link Imaging.LoadMode#PRELOAD}: read at once
	 * @return the image's resource; it holds no image when the file is not there or can't be read
	 */
	public BaseImageResource load(Capability image, Imaging.LoadMode mode) {
		BaseImageResource resource = AbstractCache.FileKeyFactory.forFile(resolve(image).toFile());
		if (mode == Imaging.LoadMode.PRELOAD) {
			resource.load();
		}
		return resource;
	}

	/** Closes the project: its settings are forgotten until it is opened again (read anew when next asked for). */
	public void close() {
		settings.clear();
		open = false;
	}
}
