/*
 * Drives PathSelectionFrame, which lists a source folder's files into a semicolon-separated CSV.
 * The first test picks the folder through the frame's file chooser, sets the output path in the
 * second text field, converts and reads the CSV back. The second passes the folder to the
 * constructor and checks the fields it fills and the Convert button's state. All windows are
 * disposed after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The folder listing: a folder chosen, Convert writes the CSV of its files and offers to open it. */
class PathSelectionFrameTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void listsTheFilesOfTheChosenFolder(@TempDir Path dir) throws Exception {
		// scans holds a.txt (3 bytes) and sub/b.dat (6 bytes), so the listing has two rows whose
		// paths are relative to scans.
		Path source = Files.createDirectories(dir.resolve("scans/sub"));
		Files.writeString(dir.resolve("scans/a.txt"), "abc");
		Files.writeString(source.resolve("b.dat"), "abcdef");
		Path csv = dir.resolve("out/listing.csv");
		// With an empty start path, the source has to be chosen through the dialog.
		SwingUtilities.invokeAndWait(() -> new PathSelectionFrame("").setVisible(true));
		PathSelectionFrame frame = SwingParts.shown(PathSelectionFrame.class);
		// invokeLater, as the chooser stays open until it is approved from the test thread below.
		SwingUtilities.invokeLater(() -> SwingParts.button(frame.getContentPane(), "Choose input").doClick());
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(dir.resolve("scans").toFile());
			chooser.approveSelection();
		});
		// Convert is polled because it may become enabled only some time after the choice.
		SwingParts.await(() -> SwingParts.button(frame.getContentPane(), "Convert").isEnabled(), "Convert to be enabled");
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = SwingParts.components(frame.getContentPane()).stream()
					.filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
			// The second text field takes the output path; the test does not create the folder
			// out.
			fields.get(1).setText(csv.toString());
			SwingParts.button(frame.getContentPane(), "Convert").doClick();
		});
		// The result dialog appearing is the sign that the CSV has been written.
		SwingParts.shown(OpenResultDialog.class);
		List<String> lines = Files.readAllLines(csv);
		assertEquals("path;size;modified", lines.get(0));
		assertTrue(lines.get(1).startsWith("a.txt;3;"), lines.get(1));
		// The relative path uses the platform separator, and a.txt comes before the file in sub.
		assertTrue(lines.get(2).startsWith("sub" + java.io.File.separator + "b.dat;6;"), lines.get(2));
		assertEquals(3, lines.size());
	}

	@Test
	void aFolderGivenAtTheStartIsTheSourceAndTheListingGoesBesideIt(@TempDir Path dir) throws Exception {
		Path source = Files.createDirectories(dir.resolve("scans"));
		SwingUtilities.invokeAndWait(() -> new PathSelectionFrame(source.toString()).setVisible(true));
		PathSelectionFrame frame = SwingParts.shown(PathSelectionFrame.class);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = SwingParts.components(frame.getContentPane()).stream()
					.filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
			assertEquals(source.toString(), fields.get(0).getText());
			// The default output is listing.csv in the source's parent folder.
			assertEquals(dir.resolve("listing.csv").toString(), fields.get(1).getText());
			assertTrue(SwingParts.button(frame.getContentPane(), "Convert").isEnabled());
		});
	}
}
