package unnamed;

/**
 * Starts the base window of the schedule's editors (its OK, Discard and help buttons) (see
 * {@link MainWindow2#main}) over its context, the main window of a new application (see
 * {@link ScheduleStarter}), which is shown with it: its tool bar opens, loads, imports, saves and
 * refreshes the schedule. OK or Discard closes the base window; closing the main window ends the
 * program.
 */
class MainWindow2Starter implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		ScheduleStarter.show(window);
		MainWindow2 frame = new MainWindow2("Schedule window", window, (byte) 7);
		frame.buildLayout();
		frame.pack();
		frame.setVisible(true);
	}
}
