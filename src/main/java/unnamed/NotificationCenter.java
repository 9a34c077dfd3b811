package unnamed;

/**
 * Posts short notices to the user: each notice goes into the feed of messages of the workbench
 * ({@link AppContext4#getFeed()}) and into the log.
 */
public class NotificationCenter {

	private static NotificationCenter instance;

	public static synchronized NotificationCenter getInstance() {
		if (instance == null)
			instance = new NotificationCenter();
		return instance;
	}

	/**
	 * Posts a notice.
	 *
	 * @param message the text of the notice
	 */
	public void post(String message) {
		AppContext4.getInstance().getFeed().add(message);
		if (Log.logger != null)
			Log.logger.info(message);
	}
}
