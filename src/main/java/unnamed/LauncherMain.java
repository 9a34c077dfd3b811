package unnamed;

/**
 * Starts the details window of the first entity of the schedule (its constraints) (see {@link BasePanel#main}), on a main window of a new application (see
 * {@link ScheduleStarter}). Closing the window ends the program.
 */
class LauncherMain implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		BasePanel panel = new BasePanel("Entity details", window, ScheduleStarter.firstEntity(window));
		panel.init();
		ScheduleStarter.show(panel);
	}
}
