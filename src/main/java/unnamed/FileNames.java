package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The names offered for the files that the program writes ({@link ExportUtil}).
 */
public final class FileNames {

	private FileNames() {
	}

	/**
	 * A file name for the item: its name, with the characters a file name can't hold replaced by
	 * {@code _}. With {@code unique}, a name that a file in the project's folder has already gets a
	 * number ({@code name (2)}, {@code name (3)}, ...) until it is free.
	 *
	 * @param source the project whose folder the file goes into; null for none
	 */
	public static String suggestFileName(ConnectionRegistry source, String name, boolean unique) {
		String base = name == null || name.isBlank() ? "export" : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
		Path folder = source != null ? source.getLocation() : null;
		if (!unique || folder == null) {
			return base;
		}
		String file = base;
		for (int n = 2; Files.exists(folder.resolve(file)); n++) {
			file = base + " (" + n + ")";
		}
		return file;
	}
}
