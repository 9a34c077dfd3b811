package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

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

	/**
	 * Opens the project in the folder, reading its settings when it has any.
	 *
	 * @throws IOException when the settings can't be read
	 */
	public FileNamer(Path folder) throws IOException {
		this.folder = folder;
		Path file = folder.resolve(SETTINGS);
		if (Files.isReadable(file)) {
			try (InputStream in = Files.newInputStream(file)) {
				settings.load(in);
			}
		}
	}

	/** The project's name: that of its folder. */
	public String getName() {
		return folder.getFileName().toString();
	}

	/** The project's tag: its {@code tag} setting, else its name. */
	public String getTag() {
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
	 * Writes the project's settings into its folder.
	 *
	 * @throws IOException when they can't be written
	 */
	public void save() throws IOException {
		settings.setProperty("tag", getTag());
		settings.setProperty("levels", Integer.toString(getLevels()));
		settings.setProperty("bins", Integer.toString(getBinCount()));
		try (OutputStream out = Files.newOutputStream(folder.resolve(SETTINGS))) {
			settings.store(out, getName());
		}
	}

	/** Closes the project: its settings are forgotten until it is opened again. */
	public void close() {
		settings.clear();
	}
}
