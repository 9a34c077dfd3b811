/*
 * Builds a source folder with captures a, b and c and an output folder with a and b, then drives
 * the window started by ViewerStarter. It cancels the output browse dialog, drops both folders on
 * their text fields, runs Compare and saves the report through a file chooser. The checks read the
 * table's row count, the log pane's text and the written report lines. Choosers are opened with
 * invokeLater, so the test thread stays free to find each chooser and act on it while it is open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The conversion check: source and output folders dropped on their fields, each source capture paired with its output capture, the pairs saved. */
class ConverterWindowTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void pairsTheCapturesWithBothImages(@TempDir Path dir) throws Exception {
		// a and b each get a .loc file and an image in a folder of their own name, both in src and
		// in out. In src the .loc sits beside that folder, while in out it sits inside it.
		for (String name : new String[] { "a", "b" }) {
			Files.createDirectories(dir.resolve("src/" + name));
			Files.writeString(dir.resolve("src/" + name + ".loc"), "name=" + name + "\n");
			ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("src/" + name + "/" + name + "_large.jpg").toFile());
			Files.createDirectories(dir.resolve("out/" + name));
			Files.writeString(dir.resolve("out/" + name + "/" + name + ".loc"), "name=" + name + "\n");
			ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("out/" + name + "/" + name + "_large.jpg").toFile());
		}
		// c has a capture but no image and no output, so it is counted in the log yet gives no
		// table row.
		Files.writeString(dir.resolve("src/c.loc"), "name=c\n");
		SwingUtilities.invokeAndWait(() -> new ViewerStarter().run());
		JXTable table = SwingParts.shown(JXTable.class);
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(table);
		// the output folder can be browsed for before a source folder is chosen
		List<JButton> browse = SwingParts.components(frame.getContentPane()).stream().filter(JButton.class::isInstance)
				.map(JButton.class::cast).filter(b -> "Browse...".equals(b.getText())).toList();
		SwingUtilities.invokeLater(() -> browse.get(1).doClick());
		JFileChooser outputChooser = SwingParts.shown(JFileChooser.class);
		assertEquals("Choose the output folder", outputChooser.getDialogTitle());
		SwingUtilities.invokeAndWait(outputChooser::cancelSelection);
		// The cancelled chooser is awaited until it closes, so the report chooser found later
		// cannot be this one.
		SwingParts.await(() -> !outputChooser.isShowing(), "the output chooser to close");
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = SwingParts.components(frame.getContentPane()).stream().filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
			// The first text field takes the source folder and the second the output folder. Both
			// drops and the Compare click run in one event-thread call.
			FileDrops.drop(fields.get(0), dir.resolve("src").toFile());
			FileDrops.drop(fields.get(1), dir.resolve("out").toFile());
			SwingParts.button(frame.getContentPane(), "Compare").doClick();
		});
		assertEquals(2, table.getModel().getRowCount(), "a and b; c has no image");
		String log = SwingParts.shown(JTextPane.class).getText();
		assertTrue(log.startsWith("3 captures found\n"), log);
		// The expected missing path for c is src/c_large.jpg, right beside c.loc.
		assertTrue(log.contains("No image of c: no image " + dir.resolve("src/c_large.jpg")), log);
		assertTrue(log.endsWith("Captures compared: 3\n\n"), log);
		SwingUtilities.invokeLater(() -> SwingParts.button(frame.getContentPane(), "Save report...").doClick());
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		Path report = dir.resolve("report.txt");
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(report.toFile());
			chooser.approveSelection();
		});
		// An empty call queued after the approval returns only once every event queued before it
		// has run.
		SwingUtilities.invokeAndWait(() -> {
			// the report is written on the event thread once the chooser has closed
		});
		SwingParts.await(() -> Files.exists(report), "the report");
		List<String> lines = Files.readAllLines(report);
		assertEquals(10, lines.size(), "four lines and a blank one for each pair");
		// The source image is given relative to the source folder, joined with the platform
		// separator. The output capture, checked below, is given as a full path.
		assertTrue(lines.contains("Source image: b" + java.io.File.separator + "b_large.jpg"), lines.toString());
		assertTrue(lines.contains("Output capture: " + dir.resolve("out/a/a.loc")), lines.toString());
	}
}
