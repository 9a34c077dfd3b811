package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When a {@link MainWindow4} has closed, the view it showed is hidden, and its saved state says so.
 */
class FrameCloseListener extends WindowAdapter {
	final MainWindow4 frame;

	FrameCloseListener(MainWindow4 frame) {
		this.frame = frame;
	}

	@Override
	public void windowClosed(WindowEvent event) {
		frame.getProject().setVisibleFlag(false);
	}
}
