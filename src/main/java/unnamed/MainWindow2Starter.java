package unnamed;

/**
 * Starts the base window of the schedule's editors (its OK, Cancel and help buttons) on a main window (see {@link MainWindow2#main}), on a main window of a new application (see
 * {@link ScheduleStarter}). Closing the window ends the program.
 */
class MainWindow2Starter implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		MainWindow2 frame = new MainWindow2("Schedule window", window, (byte) 7);
		frame.buildLayout();
		ScheduleStarter.show(frame);
	}
}
