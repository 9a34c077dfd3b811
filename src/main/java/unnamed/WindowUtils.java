package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Helpers for windows.
 */
public final class WindowUtils {
	private WindowUtils() {
	}

	/** The window that holds the component, or the component itself when it is a window. */
	public static Window getWindow(Component component) {
		return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
	}
}
