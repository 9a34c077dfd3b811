package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The choice dialog, started from its main: the picked choice comes back and is printed on OK; while it shows, it is the application's open dialog. */
class RadioChoiceDialogTest {

	@Test
	void okPrintsThePickedChoice() throws Exception {
		assertEquals("Selected index: 2", pick("Third item", "OK"));
	}

	@Test
	void cancelPrintsNothing() throws Exception {
		assertEquals("", pick("Third item", "Cancel"));
	}

	@Test
	void theShownDialogIsTheApplicationsOpenDialog() throws Exception {
		AppContext application = new AppContext();
		Thread main = new Thread(() -> RadioChoiceDialog.main(new String[0]));
		main.start();
		RadioChoiceDialog dialog = SwingParts.shown(RadioChoiceDialog.class);
		Window[] parent = new Window[1];
		SwingUtilities.invokeAndWait(() -> {
			parent[0] = application.getParentWindow();
			SwingParts.button(dialog.getContentPane(), "Cancel").doClick();
		});
		main.join(TimeUnit.SECONDS.toMillis(10));
		SwingUtilities.invokeAndWait(dialog::dispose);
		assertSame(dialog, parent[0]);
	}

	/** Runs the main, picks the choice, presses the button and gives back what the main printed. */
	private static String pick(String choice, String button) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Thread main = new Thread(() -> RadioChoiceDialog.main(new String[0]));
			main.start();
			RadioChoiceDialog dialog = SwingParts.shown(RadioChoiceDialog.class);
			SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), choice).doClick());
			SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), button).doClick());
			main.join(TimeUnit.SECONDS.toMillis(10));
			SwingUtilities.invokeAndWait(dialog::dispose);
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}
}
