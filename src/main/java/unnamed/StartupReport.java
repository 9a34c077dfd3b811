package unnamed;

/**
 * Reports what {@link StartupCheck} found wrong.
 */
final class StartupReport {

	/**
	 * @param message the problem, written to the application log as a warning
	 */
	static void report(String message) {
		Log.logger.warn(message + " (Java " + Runtime.version() + ")");
	}
}
