package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The input field of a {@link MainFrame3}: Enter searches the typed folder for captures.
 */
class InputKeyListener2 extends KeyAdapter {

	private final MainFrame3 frame;

	/**
	 * @param frame the window of the field
	 */
	InputKeyListener2(MainFrame3 frame) {
		this.frame = frame;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			frame.refreshState(1);
		}
	}
}
