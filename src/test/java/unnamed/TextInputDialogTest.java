/*
 * Opens the dialog through its starter once for each button, sets the text, and clicks the button.
 * It returns what the starter prints, with System.out captured meanwhile and restored afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The text input dialog, opened by its starter: OK confirms the edited text, Discard leaves it unconfirmed. */
class TextInputDialogTest {

	@Test
	void okConfirmsTheTextAndDiscardDoesNot() throws Exception {
		assertEquals("text: Level 2 north", answer("Level 2 north", "OK"));
		assertEquals("not confirmed", answer("Level 2 north", "Discard"));
	}

	private static String answer(String typed, String button) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach the buffer at once, so the wait below sees it.
		System.setOut(new PrintStream(printed, true));
		try {
			// invokeLater, so this thread is not blocked while the dialog is open and can still
			// find and drive it.
			SwingUtilities.invokeLater(new TextInputDialogStarter("Level 2"));
			TextInputDialog dialog = SwingParts.shown(TextInputDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				SwingParts.find(dialog.getContentPane(), JTextField.class).setText(typed);
				SwingParts.button(dialog.getContentPane(), button).doClick();
			});
			// The click's answer is printed after the click, so the test polls until output
			// appears.
			SwingParts.await(() -> !printed.toString().isEmpty(), "the answer to be printed");
		} finally {
			// Restored even if the wait fails, so later tests print to the console again.
			System.setOut(out);
		}
		return printed.toString().trim();
	}
}
