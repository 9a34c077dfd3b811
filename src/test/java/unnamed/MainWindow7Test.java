package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The survey hierarchy window: the folder button loads the module files of a survey folder into the
 * table, shows the findings of their headers and writes the report into the folder.
 */
class MainWindow7Test {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void loadsASurveyFolderAndReportsTheHeadersOutOfOrder(@TempDir Path dir) throws Exception {
		Path survey = Files.createDirectories(dir.resolve("survey"));
		Files.writeString(survey.resolve("station-a.module"), "name version path\nStation A\n3\nscans/a\n");
		Files.writeString(survey.resolve("station-b.module"), "version name\n2\nStation B\n");
		Files.writeString(survey.resolve("notes.txt"), "not a module\n");
		Path project = Files.createDirectories(dir.resolve("project"));
		MainWindow7Starter.main(new String[] { project.toString(), "src/test/resources/unnamed/hierarchy.properties" });

		TreeTable2 table = SwingParts.shown(TreeTable2.class);
		Window window = SwingUtilities.getWindowAncestor(table);
		SwingParts.await(() -> SwingParts.find(window, JToolBar.class) != null, "the tool bar");
		JToolBar toolBar = SwingParts.find(window, JToolBar.class);
		SwingUtilities.invokeLater(() -> SwingParts.find(toolBar, JButton.class).doClick());
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(survey.toFile());
			chooser.approveSelection();
		});

		Path report = survey.resolve(Controller2.REPORT_FILE);
		SwingParts.await(() -> lines(report).contains("1 findings") && table.getRowCount() == 3, "the report and the rows of the modules");
		SwingParts.shown(StatusPanel.class);
		// only the header out of order is a finding
		assertEquals(List.of("Findings of survey", "File header: Station B (2)", "1 findings"), lines(report));
		assertEquals("TAG_ELEMENTS", table.getValueAt(0, 0), "the modules' group is a row of the site level");
		assertEquals("Station A", table.getValueAt(1, 1), "the modules are rows of the station level");
		// the findings button works once a folder is loaded
		SwingParts.await(() -> SwingParts.components(window).stream()
				.anyMatch(c -> "findings".equals(c.getName()) && c.isEnabled()), "the findings button to work");
	}

	/** The lines of a file; none while it is not there. */
	private static List<String> lines(Path file) {
		try {
			return Files.exists(file) ? Files.readAllLines(file) : List.of();
		} catch (java.io.IOException e) {
			return List.of();
		}
	}
}
