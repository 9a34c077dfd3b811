package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * While an {@link InfoDialog} shows, it takes the application's keys first (it is on top of the
 * application's key handlers); when it is hidden, it leaves them.
 */
class ShownListener extends ComponentAdapter {
	final InfoDialog dialog;

	ShownListener(InfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		// Without an application the dialog neither pushes nor pops its key handler.
		AppContext application = AppContext.getInstance();
		if (application != null)
			application.pushKeyHandler(dialog);
	}

	@Override
	public void componentHidden(ComponentEvent event) {
		AppContext application = AppContext.getInstance();
		if (application != null)
			application.popKeyHandler(dialog);
	}
}
