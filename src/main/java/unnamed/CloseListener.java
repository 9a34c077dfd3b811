package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing a window hides it first, so that what the window does when it is hidden (a dialog
 * giving up its key handler) is done before its close operation disposes it or ends the program.
 */
public class CloseListener extends WindowAdapter {

	final Window window;

	/**
	 * @param window the window whose closing is heard
	 */
	public CloseListener(Window window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		// Only hides; disposing or ending the program stays with the window's own close operation.
		window.setVisible(false);
	}
}
