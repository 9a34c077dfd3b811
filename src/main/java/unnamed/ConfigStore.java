package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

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

	/** The folder that holds the settings file. */
	public DataStore2 getDataStore() {
		return new DataStore2(path.toAbsolutePath().getParent());
	}
}
