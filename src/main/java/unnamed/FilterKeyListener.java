package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Supplier;

import javax.swing.JButton;

/**
 * The filter field of a {@link MainFrame3} or a {@link BatchProcessorFrame}: a changed filter has to
 * be applied again, so the window's Apply button is enabled.
 */
class FilterKeyListener extends KeyAdapter {

	/** the window's Apply button (made after the field) */
	private final Supplier<JButton> applyButton;

	/**
	 * @param frame the window of the field
	 */
	FilterKeyListener(MainFrame3 frame) {
		applyButton = () -> frame.applyFilterButton;
	}

	/**
	 * @param frame the window of the field
	 */
	FilterKeyListener(BatchProcessorFrame frame) {
		applyButton = () -> frame.applyFilterButton;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		applyButton.get().setEnabled(true);
	}
}
