package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The run report window, started from its main: Start is enabled only once a source and an output are chosen. */
class MainFrame5Test {

	private MainFrame5 frame;
	private List<Component> parts;

	@BeforeEach
	void open() throws Exception {
		MainFrame5.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			frame = (MainFrame5) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof MainFrame5 && f.isVisible()).findFirst().get();
			parts = SwingParts.components(frame.getContentPane());
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void aSourceProposesAnOutputAndEnablesStart(@TempDir Path dir) throws Exception {
		Path source = Files.writeString(dir.resolve("site.xml"), "<project/>");
		choose("Open...", source.toFile());
		List<JTextField> fields = fields();
		assertEquals(source.toString(), fields.get(0).getText());
		String output = fields.get(1).getText();
		assertTrue(output.startsWith(dir.resolve("RunReport_").toString()) && output.endsWith(".csv"), output);
		assertTrue(button("Start").isEnabled());
		SwingUtilities.invokeAndWait(button("Start")::doClick);
	}

	@Test
	void anOutputWithoutASourceLeavesStartDisabled(@TempDir Path dir) throws Exception {
		choose("Save as...", dir.resolve("report").toFile());
		assertEquals(dir.resolve("report.csv").toString(), fields().get(1).getText());
		assertEquals("", fields().get(0).getText());
		assertFalse(button("Start").isEnabled());
	}

	/** Presses a browse button and approves the file in the chooser it opens. */
	private void choose(String buttonText, File file) throws Exception {
		SwingUtilities.invokeLater(button(buttonText)::doClick);
		AppFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			Optional<Window> dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isVisible()).findFirst();
			if (dialog.isPresent()) {
				chooser = (AppFileChooser) SwingParts.components((Container) dialog.get()).stream().filter(c -> c instanceof AppFileChooser).findFirst().get();
			}
		}
		AppFileChooser shown = chooser;
		SwingUtilities.invokeAndWait(() -> {
			shown.setSelectedFile(file);
			shown.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> { });
	}

	private AbstractButton button(String text) {
		return (AbstractButton) parts.stream().filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).findFirst().get();
	}

	private List<JTextField> fields() {
		return parts.stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).toList();
	}
}
