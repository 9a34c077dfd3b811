/*
 * Loads a shared document from a small key=value file and opens SaveDialog on it on the event
 * thread. The test then collects the text of every JTextField in the dialog and expects the name,
 * hash and revision among them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The save dialog of a shared document, opened on a document of the import list to look at it. */
class SaveDialogTest {

	@Test
	void theDialogOfADocumentShowsItsNameHashAndRevision(@TempDir Path dir) throws Exception {
		// The validation mode is set in the shared Settings before the dialog is built from them.
		Settings.getInstance().setValue("validationMode", new Flags("Validation", ValidationMode.DEFAULT.name(), null));
		ProjectItem document = DocumentUtils.load(Files.writeString(dir.resolve("bridge.s3d"), "id=D1\nname=Bridge scan\nhash=H42\nrevision=7\n"));
		AppContext3 app = new AppContext3();
		SwingUtilities.invokeAndWait(() -> {
			SaveDialog dialog = new SaveDialog(null, Settings.getInstance(), app, document, true);
			List<String> texts = SwingParts.components(dialog.getContentPane()).stream().filter(JTextField.class::isInstance)
					.map(field -> ((JTextField) field).getText()).collect(Collectors.toList());
			// The expected name is "bridge", the file name without its extension, not the file's
			// name value "Bridge scan". The list of texts serves as the failure message.
			assertTrue(texts.containsAll(List.of("bridge", "H42", "7")), texts.toString());
			dialog.dispose();
		});
	}
}
