package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Changes the value of a quantity spinner while the mouse is dragged over its title: each pixel to
 * the right adds one step of the spinner (the step of the digit at its caret), each pixel to the
 * left takes one off.
 */
public class DragHandler extends MouseAdapter {

	private final BoundSpinner spinner;

	private int startX;

	private Quantity<EnumOption> startValue;

	/**
	 * @param spinner the spinner whose value is changed
	 * @param title the title the mouse is dragged over; the caller adds the handler to it
	 */
	public DragHandler(BoundSpinner spinner, JComponent title) {
		this.spinner = spinner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		startX = e.getX();
		startValue = spinner.isEnabled() ? spinner.getCurrentValue() : null;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (startValue != null) {
			spinner.applyDouble(startValue.doubleValue() + (e.getX() - startX) * spinner.getStepSize());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		startValue = null;
	}
}
