package unnamed;

/**
 * Checks, when a window opens, that the program runs where it can: on a Java runtime of the
 * version it was built for, or newer.
 */
final class StartupCheck {

	/** the oldest Java feature release the program runs on */
	private static final int JAVA_VERSION = 17;

	/**
	 * @return whether the running Java is recent enough
	 */
	static boolean isValid() {
		return Runtime.version().feature() >= JAVA_VERSION;
	}
}
