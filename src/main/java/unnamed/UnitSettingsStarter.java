package unnamed;

/**
 * Starts the links window of the first entity of the schedule (see {@link UnitSettingsPanel#main}), on a main window of a new application (see
 * {@link ScheduleStarter}). Closing the window ends the program.
 */
class UnitSettingsStarter implements Runnable {

	@Override
	public void run() {
		MainWindow3 window = ScheduleStarter.mainWindow();
		ScheduleStarter.show(new UnitSettingsPanel("Links", window, ScheduleStarter.firstEntity(window)));
	}
}
