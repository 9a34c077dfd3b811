package unnamed;

/**
 * The stored configuration of the batch and copy tools: one array of texts, null until
 * {@link #store(String[])} sets it. The tools ask for it under several names and take their
 * shortcuts only when it is set.
 */
public final class Config3 {

	private static String[] stored;

	private Config3() {
	}

	/**
	 * Sets the stored configuration.
	 *
	 * @param values the texts, null to clear it
	 */
	public static void store(String[] values) {
		stored = values;
	}

	/** The stored configuration, null when none is set. */
	public static String[] load() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] loadOptions() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] getArgs() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] getConfigNames() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] getFlags() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] getUpdates() {
		return stored;
	}

	/** Same as {@link #load()}. */
	public static String[] getValues() {
		return stored;
	}
}
