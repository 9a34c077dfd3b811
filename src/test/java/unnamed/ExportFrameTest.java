/*
 * Drives ExportFrame in two ways. Its main method, given -export, a file and edition names, writes
 * a semicolon-separated matrix. The window started by FrameLauncher shows the matrix in a JXTable
 * with a checkbox per edition and exports it through a file chooser. The file has a header line
 * and then one line per CheckStep value, with edition columns after Feature and Description.
 * export presses the window's Export... button with invokeLater, fills in the chooser and waits
 * for the event thread to catch up.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The feature matrix: written for the editions named on the command line, or shown and exported from its window. */
class ExportFrameTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void writesTheMatrixOfTheNamedEditions(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("matrix.csv");
		// Edition names match regardless of case and repeats are dropped, so standard, expert and
		// STANDARD give two columns, STANDARD then EXPERT.
		ExportFrame.main(new String[] { "-export", file.toString(), "standard", "expert", "STANDARD" });
		List<String> lines = Files.readAllLines(file);
		assertEquals("Feature;Description;STANDARD;EXPERT;", lines.get(0));
		// On the first feature line both edition cells are empty.
		assertEquals("TOUCH_SCREEN;Layout for touch screens;;;", lines.get(1), "no edition is licensed: the stand-in refuses");
		assertEquals(CheckStep.values().length + 1, lines.size());
	}

	@Test
	void refusesAnUnknownEditionAndAMissingFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("matrix.csv");
		// An unknown edition leaves the file created but empty, while -export with no file name
		// throws IllegalArgumentException.
		ExportFrame.main(new String[] { "-export", file.toString(), "gold" });
		assertEquals(List.of(), Files.readAllLines(file));
		assertThrows(IllegalArgumentException.class, () -> ExportFrame.main(new String[] { "-export" }));
	}

	@Test
	void showsAndExportsTheCheckedEditions(@TempDir Path dir) throws Exception {
		SwingUtilities.invokeAndWait(() -> new FrameLauncher().run());
		JXTable table = SwingParts.shown(JXTable.class);
		ExportFrame frame = (ExportFrame) SwingUtilities.getWindowAncestor(table);
		// The first two columns hold feature and description, so an edition's column sits at 2
		// plus its ordinal.
		int edfStandard = 2 + ActivationType.EDFSTANDARD.ordinal();
		// Unchecked edition columns stay in the model with width 0, so the column index stays
		// valid.
		assertEquals(0, table.getColumnModel().getColumn(edfStandard).getWidth(), "unchecked editions are hidden");
		SwingUtilities.invokeAndWait(() -> SwingParts.components(frame.getContentPane()).stream()
				.filter(c -> c instanceof JCheckBox && "EDFSTANDARD".equals(((JCheckBox) c).getText()))
				.forEach(c -> ((JCheckBox) c).doClick()));
		// Checking the box gives the column a preferred width of 70.
		assertEquals(70, table.getColumnModel().getColumn(edfStandard).getPreferredWidth());
		List<String> lines = Files.readAllLines(export(frame, dir.resolve("shown.csv")));
		// The window's export header starts with UNDEFINED, STANDARD and EXPERT, unlike the
		// command line, which lists only the editions named.
		assertTrue(lines.get(0).startsWith("Feature;Description;UNDEFINED;STANDARD;EXPERT;"), lines.get(0));
		assertEquals(CheckStep.values().length + 1, lines.size());
		// a name chosen without the extension gets it
		assertEquals(lines, Files.readAllLines(export(frame, dir.resolve("plain")).resolveSibling("plain.csv")));
	}

	/** Exports through the window's button into the file chosen; the file chosen. */
	private static Path export(ExportFrame frame, Path file) throws Exception {
		SwingUtilities.invokeLater(() -> SwingParts.button(frame.getContentPane(), "Export...").doClick());
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file.toFile());
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {
			// the file is written on the event thread once the chooser has closed
		});
		// The returned path is the one chosen. A caller whose name lacks .csv must resolve the
		// sibling with the extension itself.
		return file;
	}
}
