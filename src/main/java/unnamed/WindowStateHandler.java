package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the import window ({@link ImportDialog2}) opens it reads the source of the import from the
 * settings and shows the list's state.
 */
class WindowStateHandler extends WindowAdapter {

	final ImportDialog2 dialog;

	WindowStateHandler(ImportDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent event) {
		dialog.loadSourceFile();
		dialog.applyImport();
	}
}
