package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of an owner (a dialog, or a tool that keeps its window in a field) hides the
 * window first, so that what it does when it is hidden is done before its close operation
 * disposes it.
 */
class WindowCloseListener2 extends WindowAdapter {

	/** the dialog or tool whose window is closed */
	final Object owner;

	WindowCloseListener2(Object owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		event.getWindow().setVisible(false);
	}
}
