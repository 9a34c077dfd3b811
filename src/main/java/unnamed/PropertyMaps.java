package unnamed;

/**
 * Reads the option strings of the shape commands and shapes: options separated by {@code ;} or
 * line ends, each {@code name=value} or a bare {@code name}, which switches the option on (its
 * value is empty). Blank entries and lines starting with {@code #} are skipped.
 */
public final class PropertyMaps {

	private PropertyMaps() {
	}

	/** The options of the text, in their order; null for no text. */
	public static PropertyMap parse(String text) {
		if (text == null) {
			return null;
		}
		PropertyMap options = new PropertyMap();
		for (String entry : text.split("[;\\r\\n]+")) {
			String option = entry.trim();
			if (option.isEmpty() || option.startsWith("#")) {
				continue;
			}
			int equals = option.indexOf('=');
			if (equals < 0) {
				options.put(option, "");
			} else {
				options.put(option.substring(0, equals).trim(), option.substring(equals + 1).trim());
			}
		}
		return options;
	}
}
