package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of the {@link LicenseActivationDialog} closes it as its Close button does.
 */
class DialogWindowListener2 extends WindowAdapter {
	final LicenseActivationDialog dialog;

	DialogWindowListener2(LicenseActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.closeDialog();
	}
}
