package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Accepts the folders and the image files (those of a format that the image readers know) of a
 * folder's listing, so that a search can go on through the folders.
 */
public class ImageFileFilter implements FileFilter {

	/** the extensions of the formats that can be read, lower case */
	private final Set<String> extensions = new TreeSet<>();

	public ImageFileFilter() {
		for (String suffix : ImageIO.getReaderFileSuffixes()) {
			extensions.add(suffix.toLowerCase(Locale.ROOT));
		}
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
	}
}
