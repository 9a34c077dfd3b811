package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * When a {@link TextInputDialog} shows, its option pane puts the focus on its initial value.
 */
class InputDialogComponentListener extends ComponentAdapter {
	final TextInputDialog dialog;

	InputDialogComponentListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		dialog.getOptionPane().selectInitialValue();
	}
}
