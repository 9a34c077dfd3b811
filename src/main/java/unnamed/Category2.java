package unnamed;

/**
 * The part of a file's check that a finding of it belongs to ({@link Finding#getCategory()}); the
 * file error window lists the findings of each category under its name.
 */
public enum Category2 {
	/** The check of the file's header: its sections, in their order. */
	FILECHECK_HEADER("File header");

	/** The loggers the findings check while they are read: null unless they are set. */
	private static Logger2[] loggers;

	private final String name;

	Category2(String name) {
		this.name = name;
	}

	/**
	 * @return the name the file error window shows for the category
	 */
	public String getName() {
		return name;
	}

	/** The loggers, null when none are set. */
	public static Logger2[] getLoggers() {
		return loggers;
	}
}
