/*
 * Tests the transform step pop-up and its TransformPanel: one test starts the pop-up through its
 * starter, chooses a direction and a step, and reads the label, and one test makes a panel
 * directly and parses typed steps with computeValue. The HighlightOverlay instance holds the
 * transform mode shared by all panels; a test switches it to ROTATE, so close resets it to DEFAULT
 * before disposing all windows, and the next test starts in the default mode.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The transform step pop-up, opened by its starter: the label tells the step and its direction as
 * they are chosen; the step typed is read as a length (with a unit) or an angle, and a text that is
 * no number gives no step.
 */
class PopupDialogTest {

	@AfterEach
	void close() throws Exception {
		HighlightOverlay.getInstance().mode = TransformMode.DEFAULT;
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	void labelFollowsTheStepAndTheDirection() throws Exception {
		PopupDialogStarter.main(new String[0]);
		PopupDialog popup = SwingParts.shown(PopupDialog.class);
		TransformPanel panel = SwingParts.find(popup.getContentPane(), TransformPanel.class);
		// The label before any choice: a 1 m step to the left.
		assertEquals("Move 1 m left", label(panel));
		SwingUtilities.invokeAndWait(() -> {
			// The direction button is picked by its tooltip, then the spinner gets 2.5, in one
			// event-thread task, so the label reflects both changes.
			SwingParts.components(panel).stream().filter(c -> c instanceof JToggleButton)
					.map(JToggleButton.class::cast)
					.filter(b -> b.getToolTipText().contains("(up)")).findFirst().get().doClick();
			panel.getSpinner().setValue(2.5);
		});
		assertEquals("Move 2.5 m up", label(panel));

		// The mode is set directly on the overlay, which does not update the label by itself, so
		// refreshLabel is called on the event thread.
		HighlightOverlay.getInstance().mode = TransformMode.ROTATE;
		SwingUtilities.invokeAndWait(panel::refreshLabel);
		assertEquals("Rotate 2.5\u00b0 about the up axis", label(panel));
	}

	@Test
	void typedStepIsReadAsALengthOrAnAngle() throws Exception {
		AtomicReference<Double[]> values = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			// A panel made directly, without a pop-up, to test only the parsing.
			TransformPanel panel = new TransformPanel(new AppContext2(), null, "step", 0, 1);
			panel.getEditorField(panel.getSpinner()).setText("25 cm");
			// "25 cm" is read as a length in metres: 25 cm gives 0.25.
			Double length = panel.computeValue(TransformMode.TRANSLATE);
			panel.getEditorField(panel.getSpinner()).setText("90\u00b0");
			Double angle = panel.computeValue(TransformMode.ROTATE);
			// A text that is no number makes computeValue return null.
			panel.getEditorField(panel.getSpinner()).setText("ten");
			values.set(new Double[] { length, angle, panel.computeValue(TransformMode.TRANSLATE) });
		});
		assertEquals(0.25, values.get()[0], 1e-9);
		assertEquals(90.0, values.get()[1], 1e-9);
		assertNull(values.get()[2]);
	}

	/**
	 * Takes the text of the label whose text starts with <html> and strips every tag; if several
	 * match, the last one wins, and if none does, the result is null.
	 */
	private static String label(TransformPanel panel) throws Exception {
		AtomicReference<String> text = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			for (java.awt.Component c : SwingParts.components(panel)) {
				if (c instanceof JLabel && ((JLabel) c).getText().startsWith("<html>")) {
					text.set(((JLabel) c).getText().replaceAll("<[^>]+>", ""));
				}
			}
		});
		return text.get();
	}
}
