package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The application's loggers: the general one and the one of the licence checks.
 */
public final class AppLog {
	public static final Logger logger = Log.logger;
	public static final Logger LICENSE = LogManager.getLogger("license");

	private AppLog() {
	}

	public static void log(String message) {
		logger.info(message);
	}
}
