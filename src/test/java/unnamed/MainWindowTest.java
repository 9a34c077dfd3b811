/*
 * Creates a sets folder holding one image set, scanA, with a location file and eleven images, and
 * one empty set, scanB. Simulated drops fill the window's first text field with the sets folder
 * and its second with the report path, and Run is clicked, all on the event thread. After the
 * result dialog appears, the semicolon report must contain its header and one line per set. scanA
 * must carry no marks, while scanB is marked for its missing location file and its missing image
 * folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image set validation: a folder of image sets and a report file dropped on their fields, Run writes what each set lacks. */
class MainWindowTest {

	/**
	 * Disposes every window, including the result dialog that the test leaves open.
	 */
	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void reportsWhatEachImageSetLacks(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("sets/scanA/images"));
		Files.writeString(dir.resolve("sets/scanA/scanA.loc"), "model=\"none\"\n");
		// Each image file holds one character, so scanA is expected to show no empty images.
		for (String name : new String[] { "_top.png", "_right.png", "_bottom.png", "_front.png", "_thumb.jpg", "_left.jpg", "_right.jpg",
				"_left.png", "_back.jpg", "_front.jpg", "_back.png" }) {
			Files.writeString(dir.resolve("sets/scanA/images/A" + name), "x");
		}
		Files.createDirectories(dir.resolve("sets/scanB"));
		Path report = dir.resolve("report.csv");
		// A one-element array lets the event-thread lambda hand the window back to the test.
		MainWindow[] window = new MainWindow[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new MainWindow("", "");
			window[0].setVisible(true);
			List<JTextField> fields = SwingParts.components(window[0].getContentPane()).stream()
					.filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
			// Field order matters: the first text field takes the sets folder and the second takes
			// the report file.
			FileDrops.drop(fields.get(0), dir.resolve("sets").toFile());
			FileDrops.drop(fields.get(1), report.toFile());
			SwingParts.button(window[0].getContentPane(), "Run").doClick();
		});
		SwingParts.shown(OpenResultDialog.class);
		List<String> lines = Files.readAllLines(report);
		assertEquals("Location;LocFileNotFound;LocFileEmpty;IMGFolderNotFound;MissingImages;EmptyImages;NoColoredImages;Path;Date;", lines.get(0));
		// the sets come in the order the folder lists them
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("scanA;-;-;-;-;-;-;")), lines.toString());
		// scanB has neither a .loc file nor an images folder, so its first and third marks are X,
		// and its line carries the set's full path before the date.
		assertTrue(lines.stream().anyMatch(l -> l.startsWith("scanB;X;-;X;-;-;-;" + dir.resolve("sets/scanB") + ";")), lines.toString());
		// One header line plus one line for each of the two sets.
		assertEquals(3, lines.size());
	}
}
