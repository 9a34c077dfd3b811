package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of a {@link ChoiceDialog} cancels the choice: the edition it was opened with
 * stays.
 */
class DialogCloseListener2 extends WindowAdapter {
	final ChoiceDialog dialog;

	/** the edition that the dialog was opened with */
	private final ActivationType mode;

	DialogCloseListener2(ChoiceDialog dialog, ActivationType mode) {
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.cancel();
		Log.logger.debug("The choice of the edition was closed; it stays " + mode);
	}
}
