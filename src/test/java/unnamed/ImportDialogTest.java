/*
 * Drives ImportDialog with OBJ files inside a project opened in a temporary folder. The open
 * helper opens the project, sets the projection, shows a frame and fills the dialog's file list.
 * The first test clicks Import and polls the project's item tree until both meshes are in and the
 * progress dialog is hidden. The second test runs an import task directly on a file with no
 * vertices and checks isOnlyType.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Files chosen in the import dialog, imported one after the other into the project's tree. */
class ImportDialogTest {

	@TempDir
	Path dir;

	/**
	 * Both are set on the event thread in open; close disposes the frame.
	 */
	private JFrame frame;
	private ImportDialog dialog;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	void eachMeshChosenComesInWithItsGroups() throws Exception {
		// tank has three vertices, an object "shell" with two faces and a group "nozzles" with
		// one; pipe has one face and no group.
		Path tank = Files.writeString(dir.resolve("tank.obj"), "v 0 0 0\nv 1 0 0\nv 0 1 0\no shell\nf 1 2 3\nf 1 3 2\ng nozzles\nf 2 3 1\n");
		Path pipe = Files.writeString(dir.resolve("pipe.obj"), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n");
		AppContext3 application = open(tank, pipe);
		assertEquals("Files to import:", SwingParts.find(dialog.getContentPane(), javax.swing.JLabel.class).getText());

		// invokeLater, so the test thread can go on polling while the import runs; the button's
		// label counts the two files.
		SwingUtilities.invokeLater(() -> SwingParts.button(dialog.getContentPane(), "Import 2 files").doClick());
		ClassItem root = application.getRegistry().data().getRoot();
		List<String> names = new ArrayList<>();
		// The tree may still be growing on another thread, so a ConcurrentModificationException
		// only means the walk is tried again.
		SwingParts.await(() -> {
			names.clear();
			try {
				root.forEachItem(item -> names.add(item.getName() + " " + item.getSize()));
			} catch (java.util.ConcurrentModificationException stillAdding) {
				return false;
			}
			return names.contains("pipe 1") && !dialog.progressDialog.isVisible();
		}, "both files to come in");
		// Item sizes equal the face counts: tank's three faces sit in shell (2) and nozzles (1),
		// so tank itself has 0, while pipe, with no group, keeps its one face.
		assertEquals(List.of("IMPORTED_FILES 0", "tank 0", "shell 2", "nozzles 1", "pipe 1"), names);
	}

	@Test
	void aFileWithoutVerticesBringsNothing() throws Exception {
		Path empty = Files.writeString(dir.resolve("empty.obj"), "# no mesh\n");
		AppContext3 application = open(empty);
		// The task is made and loaded on the test thread; with no vertices load returns null and
		// the reason is left in the task's extras.
		Project3 project = dialog.createImportTask(null, new ArrayList<>(), true, application.getRegistry().data().getRoot().getGroup(), empty.toString());
		assertEquals(null, project.load());
		assertEquals("No item was read from empty.obj", project.getExtras().getString(EntryExtras.MESSAGE));
		// The file list holds only an OBJ, so OBJ is the only type and RVM is not.
		assertFalse(dialog.isOnlyType(FileFormat.RVM));
		assertTrue(dialog.isOnlyType(FileFormat.OBJ));
	}

	/**
	 * The projection is set before the dialog is built; the files are added to the dialog's list
	 * and updateOptions is then called on the same event-thread task.
	 */
	private AppContext3 open(Path... files) throws Exception {
		AppContext3 application = new AppContext3();
		application.open(dir.toString(), true);
		SwingUtilities.invokeAndWait(() -> {
			AppContext4.getInstance().setProjection(ImportDialog.defaultProjection);
			frame = new JFrame("project");
			frame.setVisible(true);
			application.addWindow(frame);
			dialog = new ImportDialog(frame, application, new Settings());
			for (Path file : files) {
				dialog.getFiles().add(file.toFile());
			}
			dialog.updateOptions();
		});
		return application;
	}
}
