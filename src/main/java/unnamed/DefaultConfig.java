package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The output file of {@link PathSelectionFrame}: {@link #createConfigFile(String)} makes it (with its
 * folder) and makes it the current one.
 */
final class DefaultConfig {

	/** the path of the current output file; null before one is made */
	private static String currentValue;

	private DefaultConfig() {
	}

	/** The path of the current output file; null before one is made. */
	static synchronized String getCurrentValue() {
		return currentValue;
	}

	/**
	 * Makes the output file (empty) with the folders above it and makes it the current one.
	 *
	 * @param path the output file
	 * @return the file; null when it can't be made
	 */
	static synchronized File createConfigFile(String path) {
		File file = new File(path).getAbsoluteFile();
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.write(file.toPath(), new byte[0]);
		} catch (IOException e) {
			Log.logger.error("Can't make " + file + ": " + e.getMessage());
			return null;
		}
		currentValue = file.getPath();
		return file;
	}
}
