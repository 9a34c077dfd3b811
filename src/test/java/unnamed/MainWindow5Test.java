/*
 * Copies one sample scan twice under different names, opens the renamer and passes both files to
 * its drop listener on the event thread. Once the status shows both scans loaded, the table must
 * hold sequential new names and flag the second copy's position as a duplicate. Start must then
 * move both files into a renamed subfolder under those names, leaving no originals behind.
 * Progress is followed by polling the status labels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The scan renamer: dropped scans get new names in the table, and Start moves them into the output folder. */
class MainWindow5Test {

	@Test
	@Timeout(60)
	void droppedScansAreCheckedAndMovedUnderTheirNewNames(@TempDir Path dir) throws Exception {
		// Both copies share the sample's content, so the second reads as lying at the same
		// position as the first.
		Path sample = Paths.get("src/test/resources/sample.e57");
		File north = Files.copy(sample, dir.resolve("north.e57")).toFile();
		File south = Files.copy(sample, dir.resolve("south.e57")).toFile();
		// A one-element array lets the lambda on the event thread hand the window back to the test
		// thread.
		MainWindow5[] window = new MainWindow5[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new MainWindow5();
			window[0].frame.setVisible(true);
			new ProgressListener2(window[0]).filesDropped(new File[] { north, south });
		});
		SwingParts.await(() -> text(window[0], "Scans loaded: 2"), "\"Scans loaded: 2\"");
		JTable table = window[0].table.getTable();
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Scan_001", table.getValueAt(0, 2));
			assertEquals("Scan_002", table.getValueAt(1, 2));
			// Column 4 holds the check result, and the second row is the one that repeats a
			// position already seen.
			assertEquals("Duplicate position", table.getValueAt(1, 4));
			SwingParts.button(window[0].frame.getContentPane(), "Start").doClick();
		});
		SwingParts.await(() -> text(window[0], "Done"), "\"Done\"");
		assertTrue(Files.exists(dir.resolve("renamed/Scan_001.e57")) && Files.exists(dir.resolve("renamed/Scan_002.e57")));
		// The files are moved, not copied, so the sources must be gone afterwards.
		assertFalse(north.exists() || south.exists());
		SwingUtilities.invokeAndWait(window[0].frame::dispose);
	}

	/**
	 * True once any label in the frame's content pane shows exactly the given text; await calls it
	 * again and again until then.
	 */
	private static boolean text(MainWindow5 window, String text) {
		return SwingParts.components(window.frame.getContentPane()).stream()
				.anyMatch(c -> c instanceof JLabel && text.equals(((JLabel) c).getText()));
	}
}
