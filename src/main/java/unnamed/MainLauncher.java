package unnamed;

/**
 * Builds the renaming window ({@link MainWindow5}) and shows it; run on the event thread.
 */
class MainLauncher implements Runnable {

	@Override
	public void run() {
		try {
			MainWindow5 window = new MainWindow5();
			window.frame.setVisible(true);
		} catch (Exception e) {
			Log.logger.error(Log.getStackTrace(e));
		}
	}
}
