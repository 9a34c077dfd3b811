/*
 * Opens InputDialog through an InputDialogStarter holding an initial value, types a new text and
 * clicks a button. It waits for the dialog to be disposed and reads "name" back from the starter's
 * context.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The input dialog, opened by its starter: OK writes the field's text into the context, Discard does not. */
class InputDialogTest {

	@Test
	void okWritesTheTextBackAndDiscardKeepsTheOldValue() throws Exception {
		// The same edit with different buttons: OK keeps the typed text, Discard leaves the
		// starting value.
		assertEquals("Scan 8", edit("Scan 7", "Scan 8", "OK"));
		assertEquals("Scan 7", edit("Scan 7", "Scan 8", "Discard"));
	}

	private static String edit(String value, String typed, String button) throws Exception {
		InputDialogStarter starter = new InputDialogStarter(value);
		SwingUtilities.invokeAndWait(starter);
		// The starter runs on the event thread, and shown then finds the dialog it opened.
		InputDialog dialog = SwingParts.shown(InputDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = SwingParts.find(dialog.getContentPane(), JTextField.class);
			// The field starts out showing the context's value.
			assertEquals(value, field.getText());
			field.setText(typed);
			SwingParts.button(dialog.getContentPane(), button).doClick();
		});
		// The context is read only after the dialog is no longer displayable, so the button's
		// handler has finished.
		SwingParts.await(() -> !dialog.isDisplayable(), "the dialog to close");
		return starter.context.get("name");
	}
}
