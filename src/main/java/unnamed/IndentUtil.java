package unnamed;

/** Indentation of the lines of a printed tree. */
public final class IndentUtil {

	private IndentUtil() {
	}

	/** The start of a line at the level: a line break, then two spaces for each level. */
	public static String indent(int level) {
		return "\n" + "  ".repeat(Math.max(level, 0));
	}
}
