package unnamed;

/**
 * The sections of a property page under which a property is listed.
 */
public enum Footer {
	GENERAL,
	DISPLAY,
	TRANSFORM
}
