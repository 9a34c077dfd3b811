/*
 * Writes a project settings file, opens InfoDialog through its starter on the event thread and
 * waits for it with SwingParts.shown. It collects the texts of every label in the dialog before
 * disposing it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The project's info dialog, opened by its starter: it shows what the project's settings file gives. */
class InfoDialogTest {

	@Test
	void showsTheProjectsTitleVersionAuthorBuildAndFolder(@TempDir Path folder) throws Exception {
		Files.writeString(folder.resolve(ConnectionRegistry.SETTINGS_FILE),
				"title=North Site\nversion=2.1\nauthor=J. Surveyor\nbuild=418\n");
		// The starter is a Runnable; invokeLater returns at once and shown waits for the dialog.
		SwingUtilities.invokeLater(new InfoDialogStarter(folder.toString()));
		InfoDialog dialog = SwingParts.shown(InfoDialog.class);
		List<String> texts = SwingParts.components(dialog.getContentPane()).stream()
				.filter(JLabel.class::isInstance).map(c -> ((JLabel) c).getText()).collect(Collectors.toList());
		// The dialog is disposed before the assertion, so a failed check leaves no window open.
		SwingUtilities.invokeAndWait(dialog::dispose);
		// The build number is shown with a "Build: " prefix; the other values and the folder path
		// appear as given.
		assertTrue(texts.containsAll(List.of("North Site", "2.1", "J. Surveyor", "Build: 418", folder.toString())), texts.toString());
	}
}
