package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The tracked tree dialog, opened by its starter: its file loader points at it while it shows, and no longer once Cancel hid it. */
class TrackedTreeDialogTest {

	@Test
	void theLoaderTracksTheDialogWhileItShows(@TempDir Path folder) throws Exception {
		// Two small point files give the dialog something to list.
		Files.writeString(folder.resolve("a.xyz"), "0 0 0\n");
		Files.writeString(folder.resolve("b.xyz"), "1 1 1\n");
		TrackedTreeDialogStarter starter = new TrackedTreeDialogStarter(folder.toString());
		SwingUtilities.invokeAndWait(starter);
		TrackedTreeDialog dialog = SwingParts.shown(TrackedTreeDialog.class);
		assertSame(dialog, starter.loader.activeDialog);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Cancel").doClick());
		assertNull(starter.loader.activeDialog);
		// Cancel only hides the dialog, so it is disposed here.
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
