package unnamed;

/**
 * Moves the main window's clock to the previous start or end of an entity (see {@link StepAction}).
 */
class PrevAction extends StepAction {

	private static final long serialVersionUID = 1L;

	PrevAction(MainWindow3 frame, String title, MainWindow3 window) {
		super(frame, title, false);
	}
}
