package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The output field of a {@link MainFrame3}: Enter looks for the output files again, when output files
 * are matched.
 */
class OutputKeyListener extends KeyAdapter {

	private final MainFrame3 frame;

	/**
	 * @param frame the window of the field
	 */
	OutputKeyListener(MainFrame3 frame) {
		this.frame = frame;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && frame.outputModeRadio.isSelected()) {
			frame.refreshState(0);
		}
	}
}
