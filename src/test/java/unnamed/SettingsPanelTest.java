/*
 * Builds the box settings dialog over an owner frame that is showing, on the event thread. Every
 * box the listener reports is recorded as text. One center spinner and one size spinner are then
 * set, to check how each change moves or resizes the box.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The box settings: the center spinners move the box, the size spinners resize it about its center. */
class SettingsPanelTest {

	@Test
	void theSpinnersMoveAndResizeTheBox() throws Exception {
		List<String> boxes = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JFrame owner = new JFrame();
			owner.setBounds(0, 0, 400, 300);
			owner.setVisible(true);
			SettingsPanel settings = new SettingsPanel(owner, null, true);
			settings.addListener(box -> boxes.add(box.toString()));
			settings.setVisible(true);
			List<JSpinner> spinners = new ArrayList<>();
			SwingParts.components(settings).stream().filter(c -> c instanceof JSpinner).forEach(c -> spinners.add((JSpinner) c));
			// The asserts below show that index 0 is the center's x and index 5 is the size along
			// z.
			assertEquals(6, spinners.size());

			spinners.get(0).setValue(1.5f);
			spinners.get(5).setValue(3f);
			// A center x of 1.5 with the starting size of 2 gives x from 0.5 to 2.5; y and z stay
			// at plus or minus 1.0.
			assertEquals("box from (0.5, -1.0, -1.0) to (2.5, 1.0, 1.0)", boxes.get(0));
			// A z size of 3 about the center's z of 0 gives -1.5 to 1.5; the x move from the first
			// change is kept.
			assertEquals("box from (0.5, -1.0, -1.5) to (2.5, 1.0, 1.5)", boxes.get(1));

			owner.dispose();
		});
	}
}
