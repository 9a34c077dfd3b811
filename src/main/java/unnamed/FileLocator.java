package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Finds the places of files and the commands of the system.
 */
public final class FileLocator {

	private FileLocator() {
	}

	/**
	 * The file of the given name in a folder; the folder is created when it is missing.
	 *
	 * @param dir  the folder
	 * @param name the file's name
	 */
	public static File locate(Path dir, String name) {
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			Log.logger.error("Cannot create " + dir + ": " + e.getMessage());
		}
		return dir.resolve(name).toFile();
	}

	/** The system's shell, to which a command line is passed: {@code cmd /c} on Windows, else {@code sh -c}. */
	public static String[] getDefaultCommand() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows") ? new String[] { "cmd", "/c" }
				: new String[] { "sh", "-c" };
	}
}
