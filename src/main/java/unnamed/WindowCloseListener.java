package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Closing the window of a {@link RadioChoiceDialog} answers its option pane as closed, which hides it.
 */
class WindowCloseListener extends WindowAdapter {
	final RadioChoiceDialog dialog;

	WindowCloseListener(RadioChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.getOptionPane().setValue(JOptionPane.CLOSED_OPTION);
	}
}
