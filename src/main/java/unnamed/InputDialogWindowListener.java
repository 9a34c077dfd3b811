package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Closing the window of a {@link TextInputDialog} answers its option pane as closed, which hides it
 * unconfirmed.
 */
class InputDialogWindowListener extends WindowAdapter {
	final TextInputDialog dialog;

	InputDialogWindowListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.getOptionPane().setValue(JOptionPane.CLOSED_OPTION);
	}
}
