package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The details dialog, started from its main: Details shows the details, Close ends it. */
class DetailsDialogTest {

	@Test
	void detailsShowsTheDetailsAndCloseEndsTheMain() throws Exception {
		Thread main = new Thread(() -> DetailsDialog.main(new String[0]));
		main.start();
		DetailsDialog dialog = SwingParts.shown(DetailsDialog.class);
		boolean[] visible = new boolean[2];
		String[] button = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JScrollPane details = SwingParts.find(dialog.getContentPane(), JScrollPane.class);
			visible[0] = details.isVisible();
			AbstractButton toggle = SwingParts.button(dialog.getContentPane(), "Details...");
			toggle.doClick();
			visible[1] = details.isVisible();
			button[0] = toggle.getText();
		});
		assertFalse(visible[0]);
		assertTrue(visible[1]);
		assertEquals("Hide details", button[0]);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Close").doClick());
		main.join(TimeUnit.SECONDS.toMillis(10));
		assertFalse(main.isAlive());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	void noSummaryAndNoDetailsShowEmptyTexts() throws Exception {
		String[] texts = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			DetailsDialog dialog = new DetailsDialog("Error", null, null, null);
			texts[0] = SwingParts.find(dialog.getContentPane(), JTextArea.class).getText();
			dialog.dispose();
		});
		assertEquals("", texts[0]);
	}
}
