package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Centres the save dialog over its owner whenever it is shown.
 */
class SaveDialogComponentListener extends ComponentAdapter {

	final SaveDialog dialog;

	SaveDialogComponentListener(SaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		dialog.setLocationRelativeTo(dialog.getOwner());
	}
}
