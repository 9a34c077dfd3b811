package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of a dialog closes it the dialog's way: a {@link SettingsDialog2} is
 * cancelled, a {@link ViewerDialog} asks about its changes and closes.
 */
class DialogWindowListener extends WindowAdapter {
	private final Runnable close;

	DialogWindowListener(SettingsDialog2 dialog) {
		this.close = dialog::cancel;
	}

	DialogWindowListener(ViewerDialog dialog) {
		this.close = dialog::closeDialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		close.run();
	}
}
