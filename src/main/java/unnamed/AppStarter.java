/*
 * Builds the main window as a runnable task, logging any thrown exception at debug level.
 */
package unnamed;

class AppStarter implements Runnable {
	@Override
	public void run() {
		try {			
			new MainWindow6();
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}
}
