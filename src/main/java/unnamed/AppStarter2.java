package unnamed;

/**
 * Starts the interval timer of a main window's clock (see {@link IntervalTimerFrame#main}), on a main window of a new application (see
 * {@link ScheduleStarter}). Closing the window ends the program.
 */
class AppStarter2 implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		window.refreshHandler.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		ScheduleStarter.show(window.refreshHandler);
	}
}
