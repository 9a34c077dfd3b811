/*
 * Tests that DocumentViewer.show keeps its caller waiting while the agreement is on screen. show
 * runs on a thread of its own. The test finds the text pane, reads the dialog title and text on
 * the event thread, and clicks Accept. It then expects the viewer thread to end within ten
 * seconds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The licence agreement viewer shows the document until Accept is clicked. */
class DocumentViewerTest {

	@Test
	void showsTheAgreementUntilAccepted(@TempDir Path folder) throws Exception {
		Path document = Files.writeString(folder.resolve("eula_s3d.html"),
				"<html><body><p>1. Licensed, not sold.</p><p>2. Do not copy it.</p></body></html>");
		// show does not return until Accept, so it runs on its own thread, leaving the test thread
		// free to find and click the dialog.
		Thread viewer = new Thread(() -> DocumentViewer.show(document, new Settings()));
		viewer.start();
		JTextPane text = SwingParts.shown(JTextPane.class);
		List<Object> seen = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(text);
			seen.add(dialog.getTitle());
			// Values are gathered on the event thread into seen and checked afterwards, so a
			// failed assertion is not thrown inside the Swing task.
			seen.add(text.getDocument().getLength() > 0 && text.getText().contains("Do not copy it."));
			SwingParts.button(dialog.getContentPane(), "Accept").doClick();
		});
		assertEquals(List.of("Licence agreement", true), seen);
		viewer.join(TimeUnit.SECONDS.toMillis(10));
		assertFalse(viewer.isAlive());
		// Accept ends show, but the dialog window is disposed here so no window outlives the test.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(text).dispose());
	}
}
