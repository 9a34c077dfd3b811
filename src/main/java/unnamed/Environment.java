package unnamed;

/**
 * The fields of a run's information line ({@link RunInfoLogger}, {@link LogFile}), and the marker a
 * program may post to tag its run: null until one is posted.
 */
public enum Environment {
	FILENAME, COMPUTER, DATE, MSVERSION, NBSTATIONS, OS, PROJECT, USER, LAUNCHER_TYPE;

	private static String marker;

	/** Posts the run's marker. */
	public static void post(String text) {
		marker = text;
	}

	/** Same as {@link #post(String)}. */
	public static void setMarker(String text) {
		post(text);
	}

	/** The run's marker, or null. */
	public static String getMarker() {
		return marker;
	}

	/** Same as {@link #getMarker()}. */
	public static String lookup() {
		return marker;
	}

	/** The field the marker names, or null. */
	public static Environment current() {
		for (Environment field : values()) {
			if (field.name().equals(marker)) {
				return field;
			}
		}
		return null;
	}

	/** The folder the program runs in. */
	public static String getGamePath() {
		return System.getProperty("user.dir");
	}
}
