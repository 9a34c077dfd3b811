package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The categories of the data that is imported into a scene, each with the file formats it is read
 * from: point clouds, which come from their own sources ({@link CloudDefaults}), and groups of
 * scene items, which come from model files ({@link FileFormat}). An import sorts what it reads by
 * category and loads each category in turn.
 */
public enum Category {
	/** Point clouds: read by the cloud sources, from no model file. */
	CLOUD("Point cloud files"),
	/** Groups of scene items, read from model files. */
	GROUP("Model files", FileFormat.values());

	/** what the file chooser calls the files of all of the category's formats */
	private final String label;

	private final FormatType[] formats;

	Category(String label, FormatType... formats) {
		this.label = label;
		this.formats = formats;
	}

	/**
	 * The format of this category that files with the extension are in.
	 *
	 * @param extension a file's extension
	 * @return the format, null when no format of this category has the extension
	 */
	public FormatType detect(FileExtensionImpl extension) {
		for (FormatType format : formats) {
			if (format.getExtension().equals(extension)) {
				return format;
			}
		}
		return null;
	}

	/**
	 * The file chooser filters of this category's formats, one a format.
	 *
	 * @param allFiles whether a filter that takes every file follows them
	 * @param allFormats whether a filter that takes the files of all of the formats comes first
	 * @return the filters
	 */
	public List<ExtensionFilter> getExtensionFilters(boolean allFiles, boolean allFormats) {
		List<ExtensionFilter> filters = new ArrayList<>();
		List<String> patterns = new ArrayList<>();
		for (FormatType format : formats) {
			String pattern = "*" + format.getExtension().getDottedExtension();
			patterns.add(pattern);
			filters.add(new ExtensionFilter(nameOf(format) + " (" + pattern + ")", pattern));
		}
		if (allFormats && !patterns.isEmpty()) {
			filters.add(0, new ExtensionFilter(label + " (" + String.join(", ", patterns) + ")", patterns));
		}
		if (allFiles) {
			filters.add(new ExtensionFilter("All files (*.*)", "*.*"));
		}
		return filters;
	}

	private static String nameOf(FormatType format) {
		return format instanceof Enum ? ((Enum<?>) format).name() : format.getExtension().getExtension().toUpperCase();
	}
}
