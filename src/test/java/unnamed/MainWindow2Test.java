/*
 * Drives the schedule window's save and load actions through real file choosers in a temporary
 * folder. A schedule is saved and its first folder is renamed; loading the saved file must then
 * bring back the old name and both items. A file that is not a schedule must raise a message
 * instead. The actions are started with invokeLater because each opens a modal chooser, which pick
 * then answers from the test thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window that MainWindow2 starts over: its Save writes the schedule to the file picked,
 * and its Load reads a schedule back (a file that is none is refused with a message).
 */
class MainWindow2Test {

	@TempDir
	Path dir;

	/**
	 * Set on the event thread at the start of the test and disposed after each test.
	 */
	private MainWindow3 window;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/**
	 * Waits until a chooser is showing, then selects and approves the file on the event thread,
	 * which lets the waiting action go on with that file.
	 */
	private static void pick(File file) throws Exception {
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void aSavedScheduleIsLoadedBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> window = ScheduleStarter.mainWindow());
		// The action goes through invokeLater rather than invokeAndWait because its modal chooser
		// would block this thread before pick could answer it.
		SwingUtilities.invokeLater(() -> new SaveFileAction(window, "", window).actionPerformed(null));
		pick(dir.resolve("site").toFile());
		// The name picked has no extension, and the saved file is expected as site.sch.
		File saved = dir.resolve("site.sch").toFile();
		SwingParts.await(saved::exists, "the schedule to be written");

		// Renaming the first folder gives the load a visible change to undo.
		SwingUtilities.invokeAndWait(() -> window.getController().getFolders().get(0).setName("Changed"));
		SwingUtilities.invokeLater(() -> new LoadFileAction2(window, "", window).actionPerformed(null));
		pick(saved);
		// The wait ends once the first folder's name is back to Group 1, the name it had before
		// the rename.
		SwingParts.await(() -> "Group 1".equals(window.getController().getFolders().get(0).getName()), "the schedule to be read");
		Filter group = window.getController().getFolders().get(0);
		assertEquals(2, group.getItems().size());
		assertEquals("Lift", ((Entity) group.getItems().get(1)).getSchedule().getName());

		// Plain text under a .sch name checks that the extension alone does not make a file a
		// schedule.
		Path other = Files.writeString(dir.resolve("notes.sch"), "not a schedule");
		SwingUtilities.invokeLater(() -> new LoadFileAction2(window, "", window).actionPerformed(null));
		pick(other.toFile());
		JOptionPane message = SwingParts.shown(JOptionPane.class);
		assertTrue(String.valueOf(message.getMessage()).startsWith("The file notes.sch is not a schedule"));
		// Pressing OK closes the modal message before the window is disposed after the test.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(message, "OK").doClick());
	}
}
