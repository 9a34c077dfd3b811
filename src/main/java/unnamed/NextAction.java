package unnamed;

/**
 * Moves the main window's clock to the next start or end of an entity (see {@link StepAction}).
 */
class NextAction extends StepAction {

	private static final long serialVersionUID = 1L;

	NextAction(MainWindow3 frame, String title, MainWindow3 window) {
		super(frame, title, true);
	}
}
