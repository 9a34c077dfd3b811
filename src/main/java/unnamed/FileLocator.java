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

	/**
	 * The descriptor file ({@link AppInstall#BASE_DIR}) of the installation at a place: in the folder
	 * given, or the file given itself when it is a descriptor, else the descriptor beside the file.
	 *
	 * @param location a folder, or a file in an installation's folder
	 * @param orNew    whether to give the descriptor's place even when no descriptor is there yet
	 * @return the descriptor file, or null when there is none (and {@code orNew} is false)
	 */
	public static File findManifest(File location, boolean orNew) {
		if (location == null)
			return null;
		File manifest;
		if (location.isDirectory())
			manifest = new File(location, AppInstall.BASE_DIR);
		else if (location.getName().equals(AppInstall.BASE_DIR))
			manifest = location;
		else
			manifest = new File(location.getAbsoluteFile().getParentFile(), AppInstall.BASE_DIR);
		return manifest.isFile() || orNew ? manifest : null;
	}
}
