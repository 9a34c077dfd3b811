package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of {@link MainFrame2} asks, while a cache is being written, whether to stop
 * ({@link MainFrame2#confirmExit()}).
 */
class WindowExitListener extends WindowAdapter {

	private final MainFrame2 owner;

	WindowExitListener(MainFrame2 owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.confirmExit();
	}
}
