package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** The settings file of a locator, kept in the locator's data folder. */
public class ConfigStore {

	private final Path path;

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
}
