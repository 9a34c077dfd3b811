package unnamed;

import org.apache.logging.log4j.Logger;

/** The log of the tree classes: the application log ({@link Log#logger}). */
public final class Logs {

	public static final Logger LOGGER = Log.logger;

	private Logs() {
	}
}
