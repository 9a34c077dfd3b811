package unnamed;

import java.text.MessageFormat;

/**
 * The comment lines at the head of the text files that the exports write: each starts with the
 * comment prefix, and its text is a pattern whose {@code {0}}, {@code {1}}... places the
 * arguments fill ({@link MessageFormat}).
 */
public final class Banner {

	/** The comment lines of the export files: they start with "# ". */
	public static final Banner entries = new Banner("# ");

	private final String prefix;

	public Banner(String prefix) {
		this.prefix = prefix;
	}

	/** What a comment line starts with. */
	public String getPrefix() {
		return prefix;
	}

	/** The pattern's text with the arguments in its places. */
	public String format(String pattern, Object... args) {
		return MessageFormat.format(pattern, args);
	}
}
