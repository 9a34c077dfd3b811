package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The password dialog: what is typed comes back to the caller when OK is pressed. */
class PasswordDialogTest {

	@Test
	void okHandsTheTypedPasswordBack() throws Exception {
		assertEquals("survey7", enter("survey7", "OK"));
	}

	@Test
	void aPasswordLongerThanEightCharactersIsCut() throws Exception {
		// The field keeps the first eight characters only.
		assertEquals("abcdefgh", enter("abcdefghijk", "OK"));
	}

	@Test
	void cancelHandsAnEmptyPasswordBack() throws Exception {
		assertEquals("", enter("secret", "Cancel"));
	}

	/** Shows the dialog as its main does, types the text into the field and presses the button. */
	private static String enter(String text, String button) throws Exception {
		PasswordDialog[] dialog = new PasswordDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new PasswordDialog(null));
		CompletableFuture<String> password = new CompletableFuture<>();
		// showAndGetPassword waits until the dialog closes, so it starts with invokeLater and its
		// result is caught in a future while later tasks type and click.
		SwingUtilities.invokeLater(() -> password.complete(dialog[0].showAndGetPassword()));
		SwingParts.await(dialog[0]::isShowing, "the password dialog to show");
		SwingUtilities.invokeAndWait(() -> dialog[0].passwordField.setText(text));
		// the length check runs after the change, on the event thread
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog[0].getContentPane(), button).doClick());
		// The timeout turns a dialog that never closes into a failure rather than a hang.
		return password.get(10, TimeUnit.SECONDS);
	}
}
