package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the files below a folder for {@link PathSelectionFrame}: {@link #scanPath(String)} walks the
 * folder and keeps the files it holds, which {@link CacheLoader} then reads.
 */
final class DirectoryScanner {

	/** the folder scanned last */
	private static File root;

	/** the files below it, in the order of their paths */
	private static final List<File> files = new ArrayList<>();

	private DirectoryScanner() {
	}

	/**
	 * Finds the files below the folder (its subfolders searched through), in place of those found
	 * before. A path that is not a folder finds none.
	 *
	 * @param path the folder
	 * @return the number of files found
	 */
	static synchronized int scanPath(String path) {
		files.clear();
		root = new File(path);
		if (!root.isDirectory()) {
			Log.logger.error("Not a folder: " + path);
			return 0;
		}
		collect(root);
		Log.logger.info("Found " + files.size() + " files below " + root);
		return files.size();
	}

	private static void collect(File folder) {
		File[] found = folder.listFiles();
		if (found == null) {
			return;
		}
		Arrays.sort(found, Comparator.comparing(File::getName));
		for (File file : found) {
			if (file.isDirectory()) {
				collect(file);
			} else {
				files.add(file);
			}
		}
	}

	/** The folder scanned last; null before the first scan. */
	static synchronized File getRoot() {
		return root;
	}

	/** The files found by the last scan. */
	static synchronized List<File> getFiles() {
		return new ArrayList<>(files);
	}
}
