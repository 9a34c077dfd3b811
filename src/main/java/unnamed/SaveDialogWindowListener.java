package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the save dialog's window cancels it, as its Cancel button does (with the question when
 * something was changed).
 */
class SaveDialogWindowListener extends WindowAdapter {

	final SaveDialog dialog;

	SaveDialogWindowListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.cancel();
	}
}
