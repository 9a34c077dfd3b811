package unnamed;

import java.nio.file.Path;

/** The folder in which the data files of a locator are kept. */
public class DataStore2 {

	private final Path folder;

	public DataStore2(Path folder) {
		this.folder = folder;
	}

	@Override
	public String toString() {
		return String.valueOf(folder);
	}
}
