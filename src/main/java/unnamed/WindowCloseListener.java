package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/**
 * Closing the window of a {@link RadioChoiceDialog} answers its option pane as closed, which hides it.
 */
class WindowCloseListener extends WindowAdapter {
	final RadioChoiceDialog dialog;
	final ImportDialog2 importDialog;

	WindowCloseListener(RadioChoiceDialog dialog) {
		this.dialog = dialog;
		this.importDialog = null;
	}

	/** Closing the import window of the shared documents closes it as its Escape key does. */
	WindowCloseListener(ImportDialog2 importDialog) {
		this.dialog = null;
		this.importDialog = importDialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		if (importDialog != null)
			importDialog.close();
		else
			dialog.getOptionPane().setValue(JOptionPane.CLOSED_OPTION);
	}
}
