package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Small file tasks of the launchers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * The text of a file.
	 *
	 * @param file the file
	 * @return its text, without the blanks around it
	 * @throws IOException if the file can't be read
	 */
	public static String readText(Path file) throws IOException {
		return Files.readString(file).trim();
	}

	/**
	 * The text of a file to show.
	 *
	 * @param file the file
	 * @return its text; empty, after the error is logged, when it can't be read
	 */
	public static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException e) {
			Log.logger.error("Cannot read " + file + ": " + e.getMessage());
			return "";
		}
	}

	/**
	 * Makes sure the file can be written: creates it (and its folders) when it is missing.
	 *
	 * @param file the file
	 * @return whether the file exists now and can be written
	 */
	public static boolean canCreate(File file) {
		try {
			Files.createDirectories(file.getAbsoluteFile().toPath().getParent());
			file.createNewFile();
		} catch (IOException e) {
			Log.logger.warn("Cannot create " + file + ": " + e.getMessage());
			return false;
		}
		return file.canWrite();
	}
}
