package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing an {@link InputDialog}'s window is its Cancel: the window goes, and its text is not
 * written to the context.
 */
class DialogCloseListener extends WindowAdapter {
	final InputDialog dialog;

	DialogCloseListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		dialog.dispose();
	}
}
