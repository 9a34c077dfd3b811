/*
 * Opens the base window through its main and waits for it to be shown. On the event thread it
 * clicks the pin and then Confirm in the bottom panel. The closing is then awaited outside that
 * block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The base window, from its main: the pin button keeps it on top, Confirm closes it. */
class BaseFrameTest {

	@Test
	void thePinKeepsTheWindowOnTopAndConfirmClosesIt() throws Exception {
		BaseFrame.main(new String[0]);
		BaseFrame frame = SwingParts.shown(BaseFrame.class);
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton pin = SwingParts.components(frame.getBottomPanel()).stream().filter(c -> c instanceof AbstractButton)
					.map(AbstractButton.class::cast).filter(b -> b.getText().isEmpty()).findFirst().get();
			pin.doClick();
			assertTrue(frame.isAlwaysOnTop());
			assertTrue(pin.isSelected());
			SwingParts.button(frame.getBottomPanel(), "Confirm").doClick();
		});
		SwingParts.await(() -> !frame.isDisplayable(), "the window to close");
		assertFalse(frame.isVisible());
	}
}
