package unnamed;

/**
 * Starts an {@link ExportFrame2} on the event thread: the window (which shows itself) becomes the
 * top-level window that its dialogs belong to.
 */
class MainStarter implements Runnable {

	@Override
	public void run() {
		ExportFrame2.topLevelWindow = new ExportFrame2();
	}
}
