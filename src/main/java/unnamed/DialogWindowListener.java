package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of a {@link SettingsDialog2} cancels it.
 */
class DialogWindowListener extends WindowAdapter {
	final SettingsDialog2 dialog;

	DialogWindowListener(SettingsDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.cancel();
	}
}
