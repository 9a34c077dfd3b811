package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Puts the cursor in the password field when the dialog opens; closing the
 * window cancels the entry, as the Cancel button does.
 */
class PasswordDialogWindowListener extends WindowAdapter {
	final PasswordDialog owner;

	PasswordDialogWindowListener(PasswordDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowOpened(WindowEvent event) {
		owner.passwordField.requestFocusInWindow();
	}

	@Override
	public void windowClosing(WindowEvent event) {
		owner.passwordField.setText("");
		owner.close();
	}
}
