package unnamed;

import java.awt.Window;

/**
 * The views of the application's windows that list and draw the document's items: they are laid
 * out and drawn again when the items change (an item is removed).
 */
public class Dockable {

	private static final Dockable VIEWS = new Dockable();

	/** The views of the application. */
	public static Dockable get() {
		return VIEWS;
	}

	/** Lays out and draws again every window that is shown. */
	public void refresh() {
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) {
				window.validate();
				window.repaint();
			}
		}
	}
}
