/*
 * Runs the dialog's main on a thread of its own, so the test can go on while main runs. Once the
 * dialog shows, its title and text are read and Copy is clicked on the event thread, and the
 * system clipboard is checked. After Close, joining the thread checks that main has returned. A
 * second test checks the title given for an empty one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The text dialog, started from its main: it shows the lines it is given, copies them, and Close ends it. */
class TextDialogTest {

	@Test
	void showsTheLinesCopiesThemAndClosesFromItsMain() throws Exception {
		Thread main = new Thread(() -> TextDialog.main(new String[] {"12 points read", "2 planes fitted"}));
		main.start();
		TextDialog dialog = SwingParts.shown(TextDialog.class);
		// Lets the event-thread lambda hand values back for the asserts on this thread.
		String[] text = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			text[0] = dialog.getTitle();
			text[1] = SwingParts.find(dialog.getContentPane(), JTextArea.class).getText();
			SwingParts.button(dialog.getContentPane(), "Copy").doClick();
		});
		assertEquals("Text", text[0]);
		// The given lines are joined with newlines, with no newline at the end.
		assertEquals("12 points read\n2 planes fitted", text[1]);
		// Copy has put the same text on the system clipboard.
		assertEquals(text[1], Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Close").doClick());
		// Waits up to ten seconds for main to end after Close.
		main.join(TimeUnit.SECONDS.toMillis(10));
		assertFalse(main.isAlive());
		assertFalse(dialog.isVisible());
	}

	@Test
	void anEmptyTitleGivesTheDefaultTitle() throws Exception {
		TextDialog[] dialog = new TextDialog[1];
		// An empty title argument is replaced by the default, Report.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new TextDialog(null, "", "log", "line"));
		assertEquals("Report", dialog[0].getTitle());
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
	}
}
