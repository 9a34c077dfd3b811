package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A file named in an import list: a text file with the path of a file on each line, relative to the
 * list's folder or absolute. Empty lines and lines starting with {@code #} are passed over.
 */
public class ImportRecord {

	private final Path path;

	/** @param path the file the record names */
	public ImportRecord(Path path) {
		this.path = path;
	}

	/**
	 * Reads the records of an import list.
	 *
	 * @param list the list file
	 * @return the records in the order of their lines, with null for a line that names no valid
	 *         path; null when the list can't be read
	 */
	public static List<ImportRecord> readAll(Path list) {
		List<String> lines;
		try {
			lines = Files.readAllLines(list, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.logger.error("Cannot read the import list " + list + ": " + e.getMessage());
			return null;
		}
		Path folder = list.toAbsolutePath().getParent();
		List<ImportRecord> records = new ArrayList<>();
		for (String line : lines) {
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#")) {
				continue;
			}
			try {
				records.add(new ImportRecord(folder.resolve(text).normalize()));
			} catch (InvalidPathException e) {
				Log.logger.error("No valid path in the import list " + list + ": " + text);
				records.add(null);
			}
		}
		return records;
	}

	/** The file the record names. */
	public Path getPath() {
		return path;
	}

	/** The name of the file the record names. */
	public String getFileName() {
		return path.getFileName().toString();
	}
}
