/*
 * Starts the window through its main and finds it with SwingParts.shown. Files are chosen through
 * the browse buttons, each opening a file chooser that is approved from the test. The tests then
 * check the proposed output, the Start button's state and the log written on Start.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The run report window, started from its main: Start is enabled only once a source and an output are
 * chosen, and logs the run's information for them.
 */
class MainFrame5Test {

	private MainFrame5 frame;

	@BeforeEach
	void open() throws Exception {
		// Called from the test thread; shown then waits for the frame to appear.
		MainFrame5.main(new String[0]);
		frame = SwingParts.shown(MainFrame5.class);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void aSourceProposesAnOutputAndStartLogsTheRun(@TempDir Path dir) throws Exception {
		Path source = Files.writeString(dir.resolve("site.xml"), "<project/>");
		// Choosing a source proposes an output in the same folder.
		choose("Open...", source.toFile());
		List<JTextField> fields = fields();
		assertEquals(source.toString(), fields.get(0).getText());
		String output = fields.get(1).getText();
		// Only the RunReport_ prefix and the .csv ending are checked.
		assertTrue(output.startsWith(dir.resolve("RunReport_").toString()) && output.endsWith(".csv"), output);
		assertTrue(SwingParts.button(frame.getContentPane(), "Start").isEnabled());

		// The root level is saved and restored around the check, so the level set for this run
		// does not carry over into later tests.
		Level level = LogManager.getRootLogger().getLevel();
		Configurator.setRootLevel(Level.INFO);
		try {
			// Created before the click, so the log written on Start is caught.
			StringWriter log = Log.createWriter();
			SwingUtilities.invokeAndWait(SwingParts.button(frame.getContentPane(), "Start")::doClick);
			assertTrue(log.toString().contains("Source and output file given, no parameters"), log.toString());
		} finally {
			Configurator.setRootLevel(level);
		}
	}

	@Test
	void anOutputWithoutASourceLeavesStartDisabled(@TempDir Path dir) throws Exception {
		choose("Save as...", dir.resolve("report").toFile());
		// A name without an ending gets .csv added.
		assertEquals(dir.resolve("report.csv").toString(), fields().get(1).getText());
		assertEquals("", fields().get(0).getText());
		// An output alone leaves Start off.
		assertFalse(SwingParts.button(frame.getContentPane(), "Start").isEnabled());
	}

	/** Presses a browse button and approves the file in the chooser it opens. */
	private void choose(String buttonText, File file) throws Exception {
		// invokeLater, so the test thread goes on to wait for the chooser the click opens.
		SwingUtilities.invokeLater(SwingParts.button(frame.getContentPane(), buttonText)::doClick);
		AppFileChooser chooser = SwingParts.shown(AppFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// Selecting and approving closes the chooser as if its approve button were pressed.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// An empty task that waits for events queued by the approval, so the fields are updated
		// before the caller reads them.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private List<JTextField> fields() {
		// In component order: source first, output second.
		return SwingParts.components(frame.getContentPane()).stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).toList();
	}
}
