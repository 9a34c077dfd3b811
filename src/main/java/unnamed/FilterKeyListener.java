package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The filter field of a {@link MainFrame3}: a changed filter has to be applied again, so its Apply
 * button is enabled.
 */
class FilterKeyListener extends KeyAdapter {

	private final MainFrame3 frame;

	/**
	 * @param frame the window of the field
	 */
	FilterKeyListener(MainFrame3 frame) {
		this.frame = frame;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		frame.applyFilterButton.setEnabled(true);
	}
}
