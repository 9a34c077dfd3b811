package unnamed;

/**
 * The sections of a property page under which a property is listed.
 */
public enum Footer {
	GENERAL,
	DISPLAY,
	TRANSFORM;

	/** The comment lines at the head of the group files of an export. */
	public static final Banner entries = Banner.entries;
}
