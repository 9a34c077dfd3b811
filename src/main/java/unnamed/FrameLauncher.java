package unnamed;

/**
 * Starts {@link ExportFrame} on the event thread: builds the window with its feature matrix and shows
 * it.
 */
class FrameLauncher implements Runnable {

	@Override
	public void run() {
		ExportFrame frame = new ExportFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.buildColumnModel();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
