package unnamed;

/**
 * The mode that the property pages, option editors and tables check while they build their rows
 * and cells: null unless one is set, and then they take every row they would otherwise skip.
 */
public final class Environment2 {

	private static String mode;

	private Environment2() {
	}

	/** The mode, null when none is set. */
	public static String getMode() {
		return mode;
	}

	/** Same as {@link #getMode()}. */
	public static String snapshot() {
		return mode;
	}

	/** Same as {@link #getMode()}. */
	public static String describe() {
		return mode;
	}
}
