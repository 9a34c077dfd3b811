package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the import window ({@link ImportDialog2}) out again, its list included, when it is resized.
 */
class ComponentResizeListener extends ComponentAdapter {

	final ImportDialog2 dialog;

	ComponentResizeListener(ImportDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentResized(ComponentEvent event) {
		dialog.doLayout();
	}
}
