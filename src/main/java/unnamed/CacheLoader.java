package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the entries of the files that {@link DirectoryScanner} found: each file's path below the
 * scanned folder, its size and when it was last changed, read again by {@link #updateEntries()}.
 */
final class CacheLoader {

	/** One file: its path below the scanned folder, its size in bytes and its last change. */
	record Entry(String path, long size, String modified) {
	}

	private static final List<Entry> entries = new ArrayList<>();

	private CacheLoader() {
	}

	/**
	 * Reads the entries of the files the last scan found, in place of those read before; a file
	 * that can't be read any more is left out.
	 *
	 * @return the number of entries
	 */
	static synchronized int updateEntries() {
		entries.clear();
		File root = DirectoryScanner.getRoot();
		for (File file : DirectoryScanner.getFiles()) {
			try {
				BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
				String path = root.toPath().relativize(file.toPath()).toString();
				entries.add(new Entry(path, attributes.size(), attributes.lastModifiedTime().toString()));
			} catch (IOException e) {
				Log.logger.error("Can't read " + file + ": " + e.getMessage());
			}
		}
		return entries.size();
	}

	/** The entries read last. */
	static synchronized List<Entry> getEntries() {
		return new ArrayList<>(entries);
	}
}
