package unnamed;

/**
 * The flags the item picker and the log dialog check while they lay themselves out: null unless
 * one of them sets them.
 */
public final class FlagHolder {

	private static String[] flags;

	private static int[] marks;

	private FlagHolder() {
	}

	/** The flags, null when none are set. */
	public static String[] getFlags() {
		return flags;
	}

	public static void setFlags(String[] value) {
		flags = value;
	}

	/** The numbered flags, null when none are set. */
	public static int[] flags() {
		return marks;
	}
}
