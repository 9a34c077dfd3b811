package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** AppLauncher2's main opens the details form: a frame "Details" with a row of a label and its text field for the title and for each detail. */
class AppLauncher2Test {

	@Test
	void opensTheDetailsForm() throws Exception {
		AppLauncher2.main(new String[0]);
		FormPanel2 form = SwingParts.shown(FormPanel2.class);
		String[] title = new String[1];
		List<String> rows = new ArrayList<>();
		// One-element arrays carry results out of the lambda, which can only capture effectively
		// final locals.
		SwingUtilities.invokeAndWait(() -> {
			Window frame = SwingUtilities.getWindowAncestor(form);
			title[0] = ((JFrame) frame).getTitle();
			SwingParts.components(form).stream()
					.filter(c -> c instanceof JLabel && SwingParts.find(c.getParent(), JTextField.class) != null)
					.forEach(c -> rows.add(((JLabel) c).getText()));
			frame.dispose();
		});
		assertEquals("Details", title[0]);
		// The title row, then one row for each of the two details, both labelled the same.
		assertEquals(List.of("Title:", "Details:", "Details:"), rows);
	}
}
