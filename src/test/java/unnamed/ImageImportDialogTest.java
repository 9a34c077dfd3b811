/*
 * Drives ImageImportDialog on the Swing event thread, finding its widgets with SwingParts. The
 * first test opens a project with two scans, accepts a 2:1 image, fills in the description, output
 * path and scan, and clicks Import. It then waits for the dialog to close before reading the
 * scaled image and the .loc metadata written beside it. The second test works on ScanController
 * and the static helpers without a dialog: editing an existing capture, checking names, reading a
 * 4x4 matrix file and accepting only 2:1 images.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A panorama imported into a project as a capture beside one of its scans (into the output file given), and the rules of the import (names, sizes, an edited capture, a matrix file). */
class ImageImportDialogTest {

	/**
	 * JUnit gives each test its own folder; it serves as the project folder.
	 */
	@TempDir
	Path dir;

	@Test
	void importWritesTheScaledImageAndTheCapturesMetadata() throws Exception {
		// Two scans with different positions, so picking scan2 is visible in the metadata.
		Files.writeString(dir.resolve("scan1.loc"), "name=scan1\nposition=0 0 0\n");
		Files.writeString(dir.resolve("scan2.loc"), "name=scan2\nposition=10 5 0\n");
		Path image = dir.resolve("hall.png");
		// 200 by 100 is the 2:1 shape that acceptImage takes.
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
		AppContext3 application = new AppContext3();
		// The project is opened before the dialog is built; the dialog's scan list then offers
		// scan2.loc from this folder.
		application.open(dir.toString(), true);

		// A one-element array lets the lambda on the event thread hand the new dialog back to the
		// test thread.
		ImageImportDialog[] made = new ImageImportDialog[1];
		// invokeLater rather than invokeAndWait, so the test thread is free to wait for the dialog
		// to show instead of waiting on its construction.
		SwingUtilities.invokeLater(() -> made[0] = new ImageImportDialog(null, null, FileState.PANO, "first"));
		SwingParts.await(() -> made[0] != null && made[0].isShowing(), "the dialog to show");
		ImageImportDialog dialog = made[0];
		// Every widget change and the click run in one event-thread task, so the dialog cannot
		// react to a half-filled form.
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(dialog.acceptImage(image));
			JTextArea description = SwingParts.find(dialog.getContentPane(), JTextArea.class);
			description.setText("hall, north side");
			// The output field is the text field that shares the description's parent; its "out"
			// folder does not exist yet, so the import has to create it.
			SwingParts.find(description.getParent(), JTextField.class).setText(dir.resolve("out/hall-out.jpg").toString());
			// Of the combo boxes, only the one backed by a ScanListModel lists scans; its items
			// are paths relative to the project folder.
			SwingParts.components(dialog.getContentPane()).stream().filter(c -> c instanceof JComboBox
					&& ((JComboBox<?>) c).getModel() instanceof ScanListModel).map(JComboBox.class::cast).findFirst().orElseThrow()
					.setSelectedItem(Path.of("scan2.loc"));
			SwingParts.button(dialog.getContentPane(), "Import").doClick();
		});
		// The metadata file takes the output's name with a .loc extension, next to the output
		// image.
		Path metadata = dir.resolve("out/hall-out.loc");
		// the job's entry in the application's notification area ends with the job, and the dialog closes
		SwingParts.await(() -> !dialog.isDisplayable(), "the dialog to close after the import");
		assertTrue(Files.isRegularFile(metadata));

		BufferedImage written = ImageIO.read(dir.resolve("out/hall-out.jpg").toFile());
		// The 200 by 100 source is scaled up to 4096 by 2048, which keeps the 2:1 shape.
		assertEquals(4096, written.getWidth());
		assertEquals(2048, written.getHeight());
		Properties values = new Properties();
		try (FileInputStream in = new FileInputStream(metadata.toFile())) {
			values.load(in);
		}
		// The name comes from the input file hall.png, not from the output's name hall-out.
		assertEquals("hall", values.getProperty("name"));
		assertEquals("PANO", values.getProperty("state"));
		assertEquals("scan2.loc", values.getProperty("scan"));
		assertEquals("hall, north side", values.getProperty("description"));
		// turned by the heading shown, 180 degrees
		assertTrue(values.getProperty("xAxis").startsWith("-1.0 "), values.getProperty("xAxis"));
	}

	@Test
	void anExistingCaptureIsEditedAndNamesAndSizesAreChecked() throws Exception {
		// A capture named door with state POI and position 1 2 3 already exists in the folder.
		Files.writeString(dir.resolve("door.loc"), "name=door\nstate=POI\nposition=1 2 3\n");
		ConnectionRegistry project = new ConnectionRegistry(dir);

		// Asking for an existing name with the flag false opens that capture for editing; its
		// position lands in the matrix's last column, so element (2, 3) is z, 3.0.
		ScanController existing = ScanController.create(project, null, FileState.POI, "door", false);
		assertTrue(existing.isEditing());
		assertEquals(3.0, existing.getScene().getMatrix().getElement(2, 3), 1e-9);
		assertFalse(ScanController.create(project, null, FileState.POI, "door", true).isEditing());

		// With the flag true an existing name counts as taken; a slash or a blank name is refused
		// either way.
		assertTrue(existing.checkName(false, "door"));
		assertFalse(existing.checkName(true, "door"));
		assertFalse(existing.checkName(false, "a/b"));
		assertFalse(existing.checkName(false, " "));
		Path matrix = dir.resolve("move.txt");
		// The file holds the matrix row by row, so element (1, 3) is the second row's last number,
		// 2.5.
		Files.writeString(matrix, "1 0 0 1.5\n0 1 0 2.5\n0 0 1 0.5\n0 0 0 1\n");
		assertEquals(2.5, ImageImportDialog.loadMatrix(matrix).getElement(1, 3), 1e-9);
		// One row of three numbers is not a 4x4 matrix, so loadMatrix returns null.
		Files.writeString(matrix, "1 0 0\n");
		assertEquals(null, ImageImportDialog.loadMatrix(matrix));
		// 64 by 32 is 2:1 and is taken; 60 by 40 is 3:2 and is refused.
		assertTrue(ScanController.isSupported(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB)));
		assertFalse(ScanController.isSupported(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB)));
	}
}
