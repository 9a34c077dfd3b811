package unnamed;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;

/**
 * Closing a window that shows an option pane answers the pane as closed
 * ({@link JOptionPane#CLOSED_OPTION}), as the dialog's own buttons answer it, so that the dialog
 * hides itself on the answer; any other window is disposed.
 */
class WindowCloseHandler extends WindowAdapter {

	final Window window;

	WindowCloseHandler(Window window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		if (window instanceof RootPaneContainer
				&& ((RootPaneContainer) window).getContentPane() instanceof JOptionPane) {
			((JOptionPane) ((RootPaneContainer) window).getContentPane()).setValue(JOptionPane.CLOSED_OPTION);
		} else {
			window.dispose();
		}
	}
}
