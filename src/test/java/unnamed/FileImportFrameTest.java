/*
 * Tests the entry import window. Before each test, the entries folder holds alpha.txt and
 * beta.txt; the frame opens, the folder is dropped on the Entry folder panel, and With filter file
 * is clicked. A filter file is then dropped on the Import panel. Each filter line is four
 * semicolon columns, and the test expects its paths written into the matching entry files, with
 * the old file kept as .bak. A line with too few columns gives two messages in turn and no filter
 * lines. Helpers find panels by their titled border and labels by the start of their text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The entry import: a folder of entry files and a filter file dropped, the filter's paths written into the entries. */
class FileImportFrameTest {

	/**
	 * The window opened in open(); the helpers search its content pane.
	 */
	private FileImportFrame frame;

	@TempDir
	Path dir;

	@BeforeEach
	void open() throws Exception {
		// alpha.txt has NAME, ALPHA and END lines, beta.txt a single BETA line, so each entry has
		// one key to rewrite.
		Files.createDirectories(dir.resolve("entries"));
		Files.writeString(dir.resolve("entries/alpha.txt"), "NAME=first\nALPHA=old/path\nEND\n");
		Files.writeString(dir.resolve("entries/beta.txt"), "BETA=x\n");
		SwingUtilities.invokeAndWait(() -> {
			frame = new FileImportFrame();
			frame.setVisible(true);
			FileDrops.drop(panel("Entry folder"), dir.resolve("entries").toFile());
			SwingParts.button(frame.getContentPane(), "With filter file").doClick();
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void writesThePathsOfTheFilterIntoTheEntries() throws Exception {
		// alpha replaces ALPHA's old/path with new/path, and beta's * takes any value, turning
		// BETA=x into BETA=b2.
		Files.writeString(dir.resolve("filter.csv"), "alpha;old/path;new/path;txt\nbeta;*;b2;txt\n");
		SwingUtilities.invokeAndWait(() -> {
			FileDrops.drop(panel("Import"), dir.resolve("filter.csv").toFile());
			SwingParts.button(frame.getContentPane(), "Import").doClick();
			SwingParts.button(frame.getContentPane(), "List entries").doClick();
		});
		assertEquals("All 2 filter lines match the entries", label("All "));
		assertEquals("NAME=first\nALPHA=new/path\nEND\n", Files.readString(dir.resolve("entries/alpha.txt")));
		assertEquals("BETA=b2\n", Files.readString(dir.resolve("entries/beta.txt")));
		// The original text of alpha.txt stays in alpha.bak.
		assertEquals("NAME=first\nALPHA=old/path\nEND\n", Files.readString(dir.resolve("entries/alpha.bak")), "the old file is kept");
		JButton importButton = (JButton) SwingParts.components(frame.getContentPane()).stream()
				.filter(c -> c instanceof JButton && ((JButton) c).getText().startsWith("Imported ")).findFirst().orElseThrow();
		assertEquals("Imported 2 of 2 entries", importButton.getText());
		JTable table = SwingParts.find(frame.getContentPane(), JTable.class);
		assertEquals(2, table.getRowCount());
		// Column 3 of the first row holds the key ALPHA read from alpha.txt.
		assertEquals("ALPHA", table.getValueAt(0, 3));
	}

	@Test
	void refusesAFilterLineWithoutItsFourColumns() throws Exception {
		Files.writeString(dir.resolve("filter.csv"), "alpha;old/path\n");
		// invokeLater is used because the drop shows its messages one after another on the event
		// thread; message() then waits for each.
		SwingUtilities.invokeLater(() -> FileDrops.drop(panel("Import"), dir.resolve("filter.csv").toFile()));
		assertEquals("The lines must have 4 columns separated by ';'", message());
		// With the only filter line refused, both entries are reported as missing from the filter.
		assertEquals("Entries not in the filter:\nALPHA\nBETA\n\n", message());
		assertEquals("Entries: 2, filter lines: 0", label("Entries: "));
	}

	/** The message of the option pane that shows next, which is then closed. */
	private static String message() throws Exception {
		// Waits for the next option pane, takes its text and closes its window on the event
		// thread.
		JOptionPane pane = SwingParts.shown(JOptionPane.class);
		String text = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		// The wait ends once the pane's window is gone or hidden, so the next message() finds a
		// new pane and not this one.
		SwingParts.await(() -> !(SwingUtilities.getWindowAncestor(pane) instanceof JDialog) || !SwingUtilities.getWindowAncestor(pane).isShowing(), "the message to close");
		return text;
	}

	/**
	 * Takes the first JPanel whose TitledBorder carries the given title and throws if there is
	 * none.
	 */
	private JPanel panel(String title) {
		return SwingParts.components(frame.getContentPane()).stream()
				.filter(c -> c instanceof JPanel && ((JPanel) c).getBorder() instanceof TitledBorder
						&& title.equals(((TitledBorder) ((JPanel) c).getBorder()).getTitle()))
				.map(JPanel.class::cast).findFirst().orElseThrow();
	}

	/**
	 * The labels are read on the event thread; the result is null when no label starts with the
	 * prefix, and String.valueOf keeps a label with null text from throwing.
	 */
	private String label(String start) throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = SwingParts.components(frame.getContentPane()).stream()
				.filter(c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).startsWith(start))
				.map(c -> ((JLabel) c).getText()).findFirst().orElse(null));
		return text[0];
	}
}
