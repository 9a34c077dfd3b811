package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing an {@link ExportFrame}'s window closes it as its Close button does.
 */
class WindowCloseHandler2 extends WindowAdapter {

	private final ExportFrame frame;

	/**
	 * @param frame the window
	 */
	WindowCloseHandler2(ExportFrame frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		frame.close();
	}
}
