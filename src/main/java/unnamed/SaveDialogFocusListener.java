package unnamed;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the save dialog gains the focus and none of its fields holds it, its first field takes it.
 */
class SaveDialogFocusListener extends WindowAdapter {

	final SaveDialog dialog;

	SaveDialogFocusListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowGainedFocus(WindowEvent event) {
		if (dialog.getFocusOwner() != null)
			return;
		Component first = dialog.getFocusTraversalPolicy().getFirstComponent(dialog);
		if (first != null)
			first.requestFocusInWindow();
	}
}
