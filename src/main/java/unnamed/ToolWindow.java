package unnamed;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/**
 * A tool window with a button that keeps it on top of the other windows while it is selected
 * ({@link WindowTopAction}).
 */
abstract class ToolWindow extends JFrame {

	private static final long serialVersionUID = 1L;

	/** The button that keeps the window on top. */
	AbstractButton topmostButton;
}
