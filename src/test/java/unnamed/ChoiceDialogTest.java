/*
 * Drives the edition-choice dialog through its buttons and checks what it reports afterwards. The
 * choose helper builds and shows the dialog, clicks an edition, then clicks OK or Cancel, and
 * waits for the dialog to close. Each test then reads getResult and getMode from the closed
 * dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The choice of the edition to activate: OK takes the edition chosen, Cancel keeps the one it opened with. */
class ChoiceDialogTest {

	private static ChoiceDialog choose(String edition, String button) throws Exception {
		ChoiceDialog[] dialog = new ChoiceDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ChoiceDialog(null, ActivationType.UNDEFINED));
		// The dialog is shown with invokeLater rather than invokeAndWait, so the test thread is
		// not held if setVisible blocks until the dialog closes. The await below then waits for it
		// to appear.
		SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
		SwingParts.await(dialog[0]::isShowing, "the dialog to show");
		SwingUtilities.invokeAndWait(() -> {
			SwingParts.button(dialog[0].getContentPane(), edition).doClick();
			String text = SwingParts.find(dialog[0].getContentPane(), JTextPane.class).getText();
			assertTrue(text.contains("Options with a warning:") && text.contains("Cloud segmentation"), text);
			SwingParts.button(dialog[0].getContentPane(), button).doClick();
		});
		SwingParts.await(() -> !dialog[0].isShowing(), "the dialog to close");
		return dialog[0];
	}

	@Test
	void okTakesTheEditionChosen() throws Exception {
		ChoiceDialog dialog = choose("Advanced edition", "OK");
		assertEquals(0, dialog.getResult());
		assertEquals(ActivationType.EDFAVANCEE, dialog.getMode());
	}

	@Test
	void cancelKeepsTheEditionItOpenedWith() throws Exception {
		ChoiceDialog dialog = choose("Standard edition", "Cancel");
		assertEquals(2, dialog.getResult());
		// After Cancel the mode is still UNDEFINED even though Standard edition was clicked first,
		// so clicking an edition alone does not change the mode.
		assertEquals(ActivationType.UNDEFINED, dialog.getMode());
	}
}
