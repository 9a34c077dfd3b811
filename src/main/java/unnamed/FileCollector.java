package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Finds the image sets of {@link MainWindow}'s source folder: the folders in it, one image set each
 * ({@link ImageSetValidator} tells what each lacks).
 */
final class FileCollector {

	private FileCollector() {
	}

	/**
	 * @param dir the source folder
	 * @return its folders, in the order of their names; none when it isn't a folder
	 */
	static ArrayList<File> collectFiles(File dir) {
		ArrayList<File> sets = new ArrayList<>();
		File[] found = dir.listFiles(File::isDirectory);
		if (found != null) {
			Arrays.sort(found, Comparator.comparing(File::getName));
			sets.addAll(Arrays.asList(found));
		}
		return sets;
	}
}
