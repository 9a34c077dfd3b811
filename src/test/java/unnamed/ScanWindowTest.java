/*
 * Exercises the E57 export window and the classes behind it. Dropping files into the window loads
 * the scans, names each output and marks duplicates; Start is answered with a refusal. Export rows
 * are also built directly with ArchiveSource.collect and run through ExportTask. The output folder
 * is prepared before an export. Each run writes colour, intensity and depth images, or fails on an
 * unknown format. Command-line parsing of the output folder is tested on its own.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The scan export: dropped scans are listed with their output names and checked, Start answers
 * through the licence stand-in and stays refused, and a row's export writes the scan's images.
 */
class ScanWindowTest {

	private static final Path SAMPLE = Paths.get("src/test/resources/sample.e57");

	@Test
	@Timeout(90)
	void droppedScansAreNamedAndCheckedButTheExportIsRefused(@TempDir Path dir) throws Exception {
		File north = Files.copy(SAMPLE, dir.resolve("north.e57")).toFile();
		File south = Files.copy(SAMPLE, dir.resolve("south.e57")).toFile();
		File notes = Files.writeString(dir.resolve("notes.txt"), "no scan").toFile();
		// A one-element array lets the lambda on the event thread pass the frame back.
		JFrame[] frame = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			new ScanWindow((Path) null);
			for (Frame f : Frame.getFrames()) {
				// The constructor opens no window that the test holds. The frame is found by its
				// title, and the one not yet showing is the new one.
				if ("E57 Scan Export".equals(f.getTitle()) && !f.isShowing()) {
					frame[0] = (JFrame) f;
				}
			}
			frame[0].setVisible(true);
			// notes.txt is no scan, so only two scans are loaded.
			FileDrops.drop(frame[0].getContentPane(), north, south, notes);
		});
		SwingParts.await(() -> label(frame[0], "Scans loaded: 2"), "\"Scans loaded: 2\"");
		JTable table = SwingParts.find(frame[0].getContentPane(), JTable.class);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("north", table.getValueAt(0, 2));
			// Both scans are copies of one sample and share a position, so the second row, column
			// 4, reads "Duplicate position".
			assertEquals("Duplicate position", table.getValueAt(1, 4));
			SwingParts.button(frame[0].getContentPane(), "Number").doClick();
			// After Number, the output names are numbered, giving south_002.
			assertEquals("south_002", table.getValueAt(1, 2));
		});
		// invokeLater leaves the test thread free to wait for the message pane while the click is
		// handled on the event thread.
		SwingUtilities.invokeLater(() -> SwingParts.button(frame[0].getContentPane(), "Start").doClick());
		JOptionPane refusal = SwingParts.shown(JOptionPane.class);
		assertEquals("Your licence counts no exports of colour scans.", refusal.getMessage());
		SwingUtilities.invokeAndWait(() -> {
			SwingUtilities.getWindowAncestor(refusal).dispose();
			frame[0].dispose();
		});
	}

	@Test
	@Timeout(60)
	void anExportWritesTheImagesOfTheScanAndFailsOnAnUnknownFormat(@TempDir Path dir) throws Exception {
		File scan = Files.copy(SAMPLE, dir.resolve("north.e57")).toFile();
		Limits options = new Limits();
		options.first = true;
		// With Counter(7), the output name is the scan's label with a three-digit number added,
		// giving scan1_007.
		List<ArchiveSource> rows = ArchiveSource.collect(scan, new Counter(7), options, new RecordTableModel2(),
				true, true, false, false, true, true);
		assertEquals(1, rows.size());
		ArchiveSource row = rows.get(0);
		assertEquals("scan1_007", row.getOutputName());
		Path out = dir.resolve("images");
		// The output folder is prepared before any export writes to it.
		ArchiveSource.prepareOutput(out);

		export(row, options, out, "png");
		// Outcome 1 marks a finished export, and each of its three PNG files is non-empty.
		assertEquals(1, row.getOutcome());
		for (String image : new String[] { "color", "intensity", "depth" }) {
			assertTrue(Files.size(out.resolve("scan1_007_" + image + ".png")) > 0, image);
		}
		export(row, options, out, "tiff2");
		// The unknown format "tiff2" gives outcome 0, and the row's status becomes FAILED.
		assertEquals(0, row.getOutcome());
		assertEquals(ItemStatus.FAILED.getCode(), row.getStatus());
	}

	@Test
	void theOutputFolderComesFromTheCommandLine() {
		Map<CommandLineOption, String> options = CommandLineOption.parse(new String[] { "-output", "/data/out" });
		assertEquals("/data/out", options.get(CommandLineOption.FOLDER_OUTPUT_PATH));
		// An -output with no value, and a bare value with no option, each throw
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> CommandLineOption.parse(new String[] { "-output" }));
		assertThrows(IllegalArgumentException.class, () -> CommandLineOption.parse(new String[] { "/data/out" }));
	}

	private static void export(ArchiveSource row, Limits options, Path out, String format) throws Exception {
		// execute runs the task without waiting, so the helper waits for the finish callback
		// instead.
		ExportTask task = new ExportTask(options, row, row.getProgressListener(), false, out, format);
		boolean[] finished = { false };
		task.setOnFinished(() -> finished[0] = true);
		task.execute();
		SwingParts.await(() -> finished[0], "the export of " + row.getOutputName() + " as " + format);
	}

	private static boolean label(JFrame frame, String text) {
		// Checks the frame's components for a label with exactly this text.
		return SwingParts.components(frame.getContentPane()).stream()
				.anyMatch(c -> c instanceof JLabel && text.equals(((JLabel) c).getText()));
	}
}
