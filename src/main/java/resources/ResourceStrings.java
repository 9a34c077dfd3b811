package resources;

/**
 * The texts of the program's string resources that the entry reader checks: null unless they are
 * set.
 */
public final class ResourceStrings {

	private static String[] strings;

	private ResourceStrings() {
	}

	/** The texts, null when none are set. */
	public static String[] get() {
		return strings;
	}
}
