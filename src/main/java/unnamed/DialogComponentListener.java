package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * When a {@link ViewerDialog} shows, its path field takes the path kept in the settings again.
 */
class DialogComponentListener extends ComponentAdapter {
	final ViewerDialog dialog;

	DialogComponentListener(ViewerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		dialog.reloadPath();
	}
}
