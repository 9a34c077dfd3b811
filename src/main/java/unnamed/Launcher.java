package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes the entries that {@link CacheLoader} read into the output file of {@link PathSelectionFrame}:
 * a CSV file with a header and a line a file (path, size in bytes, last change).
 */
final class Launcher {

	private Launcher() {
	}

	/**
	 * @param file the output file; null (it could not be made) writes nothing
	 * @return whether the file was written
	 */
	static boolean launch(File file) {
		if (file == null) {
			Log.logger.error("No output file to write");
			return false;
		}
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			out.println("path;size;modified");
			for (CacheLoader.Entry entry : CacheLoader.getEntries()) {
				out.println(entry.path() + ";" + entry.size() + ";" + entry.modified());
			}
		} catch (IOException e) {
			Log.logger.error("Can't write " + file + ": " + e.getMessage());
			return false;
		}
		Log.logger.info("Written " + file);
		return true;
	}
}
