/*
 * Writes entry files into a temporary folder, enters the folder in the frame's first text field,
 * then presses its buttons by label on the event thread. The report text and status label are read
 * back. A missing folder leaves the report button disabled. A new frame is built before each test
 * and disposed after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version report: the entry files of a folder read, keyed by a property, their versions checked. */
class MainFrame4Test {

	private MainFrame4 frame;

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame4());
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void checksTheVersionsOfTheEntriesKeyedByTheirIds(@TempDir Path dir) throws Exception {
		// VERSION 2.5 agrees with MAJOR 2 and MINOR 5; beta's 3.1 disagrees with 3.0, giving the
		// B2 line. The ids show in upper case in the report.
		Files.writeString(dir.resolve("alpha.txt"), "ID=a1\nVERSION=2.5\nMAJOR=2\nMINOR=5\n");
		// A subfolder is read too, which makes two entries.
		Files.createDirectories(dir.resolve("more"));
		Files.writeString(dir.resolve("more/beta.txt"), "ID=b2\nVERSION=3.1\nMAJOR=3\nMINOR=0\n");
		SwingUtilities.invokeAndWait(() -> {
			fields().get(0).setText(dir.toString());
			// One event-thread task, so reading the folder, checking and writing the report run in
			// that order.
			SwingParts.button(frame.getContentPane(), "Key property:").doClick();
			SwingParts.button(frame.getContentPane(), "Check versions").doClick();
			SwingParts.button(frame.getContentPane(), "Write version report").doClick();
		});
		assertEquals("- A1: OK\n- B2: version 3.0 does not match 3.1\n", SwingParts.find(frame.getContentPane(), JTextArea.class).getText());
		assertEquals("2 entries read from " + dir, SwingParts.find(frame.getContentPane(), JLabel.class).getText());
		SwingUtilities.invokeAndWait(() -> {
			SwingParts.button(frame.getContentPane(), "Hide matching").doClick();
			// Found by its exact label, which carries the counts, so the label text must match in
			// full.
			SwingParts.button(frame.getContentPane(), "Report: 0 failed of 2 entries").doClick();
		});
		// Hide matching drops the OK line of A1.
		assertEquals("- B2: version 3.0 does not match 3.1\n", SwingParts.find(frame.getContentPane(), JTextArea.class).getText());
	}

	@Test
	void aMissingFolderLeavesTheReportOff(@TempDir Path dir) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A folder that does not exist.
			fields().get(0).setText(dir.resolve("none").toString());
			SwingParts.button(frame.getContentPane(), "Key property:").doClick();
		});
		AbstractButton run = SwingParts.button(frame.getContentPane(), "Write version report");
		assertFalse(run.isEnabled());
	}

	private List<JTextField> fields() {
		// In component order; the first field is the folder.
		return SwingParts.components(frame.getContentPane()).stream().filter(JTextField.class::isInstance).map(JTextField.class::cast).toList();
	}
}
