/*
 * Writes a settings file with a title into a temporary project folder and opens the view window on
 * that folder through its starter, then checks that the window takes the title. Disposing the
 * window must then hide its project view, both as a component and in the view's own visible flag.
 * The hide is polled because it can come after dispose returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The view window, opened by its starter: titled after the project; closing it hides its view. */
class MainWindow4Test {

	@Test
	void isTitledAfterTheProjectAndHidesItsViewWhenClosed(@TempDir Path folder) throws Exception {
		Files.writeString(folder.resolve(ConnectionRegistry.SETTINGS_FILE), "title=North Site\n");
		SwingUtilities.invokeAndWait(new MainWindow4Starter(folder.toString()));
		MainWindow4 window = SwingParts.shown(MainWindow4.class);
		assertEquals("North Site", window.getTitle());
		SwingUtilities.invokeAndWait(window::dispose);
		SwingParts.await(() -> !window.getProject().isVisible(), "the view to be hidden");
		assertFalse(window.getProject().visibleFlag);
	}
}
