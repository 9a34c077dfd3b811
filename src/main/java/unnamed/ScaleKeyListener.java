package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The peak share field of a {@link BatchProcessorFrame}: at each key the share is checked (a
 * number; a decimal comma is taken as a point), and Start is enabled only while it is one and the
 * folder is there.
 */
class ScaleKeyListener extends KeyAdapter {

	private final BatchProcessorFrame frame;

	/**
	 * @param frame the window of the field
	 */
	ScaleKeyListener(BatchProcessorFrame frame) {
		this.frame = frame;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		frame.valid = frame.validateScale(frame.scaleField);
		BatchProcessorFrame.startButton.setEnabled(frame.loadPathField() && frame.valid);
	}
}
