/*
 * Opens the project location dialog through its starter on one project and drives it on the event
 * thread. It enters an empty folder and checks that OK is disabled, then picks a second project,
 * the German locale and a separate data folder, and presses OK. The starter prints the choice to
 * System.out, which the test captures, and user.home points into the temporary folder, so the data
 * folder is created there. Locale, language, System.out and user.home are JVM-wide, so the finally
 * block puts each back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project location dialog, opened by its starter on one project: a folder without a project
 * descriptor can't be confirmed; another project with its data in a folder of its own can, and the
 * folder is made and the language picked is kept.
 */
class ProjectLocationDialogTest {

	@TempDir
	Path dir;

	@Test
	void aFolderWithoutProjectIsRefusedAndAnotherProjectIsTaken() throws Exception {
		Path first = project("first", "Quarry North");
		Path second = project("second", "Bridge Deck");
		Path empty = Files.createDirectories(dir.resolve("empty"));
		// These values are saved before they are replaced, because the finally block restores them
		// for later tests.
		String home = System.getProperty("user.home");
		Locale locale = Locale.getDefault();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// With user.home in the temporary folder, the data folder the dialog creates stays inside
		// it.
		System.setProperty("user.home", dir.resolve("home").toString());
		System.setOut(new PrintStream(printed, true));
		try {
			// The starter is a Runnable queued on the event thread; the dialog is then looked up
			// once it shows.
			SwingUtilities.invokeLater(new ProjectLocationDialogStarter(first.toString()));
			ProjectLocationDialog dialog = SwingParts.shown(ProjectLocationDialog.class);
			AtomicBoolean refused = new AtomicBoolean();
			SwingUtilities.invokeAndWait(() -> {
				choose(dialog, empty);
				// OK is read right after the empty folder is chosen and before the second project
				// is, since that choice changes it.
				refused.set(!SwingParts.button(dialog.getContentPane(), "OK").isEnabled());
				choose(dialog, second);
				SwingParts.find(dialog.getContentPane(), LocaleComboBox.class).selectItem("de");
				SwingParts.button(dialog.getContentPane(), "Keep the data in another folder").doClick();
				SwingParts.button(dialog.getContentPane(), "OK").doClick();
			});
			// The choice is printed after OK, so the test polls the captured output until the data
			// folder line appears.
			SwingParts.await(() -> printed.toString().contains("data folder"), "the choice to be printed");
			assertTrue(refused.get());
			assertEquals("de", Settings.getLanguage());
		} finally {
			Preferences.setLocale(locale);
			Strings2.setLocale(locale);
			Settings.setLanguage(locale.getLanguage());
			System.setOut(out);
			System.setProperty("user.home", home);
		}
		// The first line names the project and its folder, and the third names the data folder;
		// the second is not checked.
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals("project: Bridge Deck in " + second, lines[0]);
		Path data = dir.resolve("home").resolve(".survey3d").resolve("projects");
		assertEquals("data folder: " + data, lines[2]);
		assertTrue(Files.isDirectory(data));
		// Choosing the empty folder must not have written a project descriptor into it.
		assertFalse(Files.exists(empty.resolve(AppInstall.BASE_DIR)));
	}

	private Path project(String folder, String name) throws Exception {
		Path path = Files.createDirectories(dir.resolve(folder));
		// A folder counts as a project here when it holds this descriptor with a name and a
		// version.
		Files.writeString(path.resolve(AppInstall.BASE_DIR), "name=" + name + "\nversion=1.0\n");
		return path;
	}

	/** Types the folder into the location box and takes it, as Enter does. */
	private static void choose(ProjectLocationDialog dialog, Path folder) {
		JComboBox<?> combo = SwingParts.find(dialog.getContentPane(), JComboBox.class);
		((JTextField) combo.getEditor().getEditorComponent()).setText(folder.toString());
		combo.setSelectedItem(folder.toString());
	}
}
