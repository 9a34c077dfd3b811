/*
 * Runs the dialog's main on its own thread, because the test expects that thread to end only after
 * Close is pressed. It reads the dialog on the event thread before and after each Details...
 * click.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The details dialog, started from its main: it shows why the survey file could not be opened, Details...
 * shows the exception's trace and hides it again, Close ends it.
 */
class DetailsDialogTest {

	@Test
	void detailsShowsTheTraceAndCloseEndsTheMain() throws Exception {
		Thread main = new Thread(() -> DetailsDialog.main(new String[0]));
		main.start();
		DetailsDialog dialog = SwingParts.shown(DetailsDialog.class);
		List<Object> seen = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JTextArea summary = SwingParts.find(dialog.getContentPane(), JTextArea.class);
			JScrollPane details = SwingParts.find(dialog.getContentPane(), JScrollPane.class);
			AbstractButton toggle = SwingParts.button(dialog.getContentPane(), "Details...");
			seen.add(dialog.getTitle());
			seen.add(summary.getText());
			seen.add(details.isVisible());
			// Each click flips both the visibility of the trace's scroll pane and the button's
			// text, so the second click restores the state seen first.
			toggle.doClick();
			seen.add(details.isVisible());
			seen.add(toggle.getText());
			seen.add(((JTextArea) details.getViewport().getView()).getText().split("\n")[0]);
			toggle.doClick();
			seen.add(details.isVisible());
			seen.add(toggle.getText());
		});
		assertEquals(List.of("Error details", "The survey file could not be opened.", false,
				true, "Hide details", "java.io.FileNotFoundException: survey.xyz (No such file or directory)",
				false, "Show details"), seen);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Close").doClick());
		// Waits at most 10 seconds for main to return; if main is still running after Close, the
		// next check fails.
		main.join(TimeUnit.SECONDS.toMillis(10));
		assertFalse(main.isAlive());
		// The dialog is disposed here as well, so no window is left for later tests.
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
