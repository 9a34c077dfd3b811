/*
 * Drives ProgressWindow through its Start button and the file chooser that button opens. One test
 * gives the chooser a folder with captures and checks the copies in a copy folder beside each one.
 * The other cancels the chooser and expects a message while the label keeps its first text. The
 * start helper builds the window and clicks Start without holding the test thread. The after-each
 * step disposes every window, including the chooser and any message left open.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The capture copier: Start asks for a folder and copies each capture found, with its metadata and folder, into copy beside it. */
class ProgressWindowTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void copiesTheCapturesOfTheChosenFolder(@TempDir Path dir) throws Exception {
		// Capture pano1: its image, its .loc metadata, and a folder of the same name holding one
		// more image.
		Files.write(dir.resolve("pano1.jpg"), new byte[] { 1, 2, 3 });
		Files.writeString(dir.resolve("pano1.loc"), "name=pano1\n");
		Files.createDirectories(dir.resolve("pano1"));
		Files.writeString(dir.resolve("pano1/pano1_thumb.jpg"), "thumb");
		Files.createDirectories(dir.resolve("sub"));
		// A capture one level down; it is copied into sub/copy, not into the top copy folder.
		Files.write(dir.resolve("sub/pano2.png"), new byte[] { 4, 5 });
		ProgressWindow window = start();
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(dir.toFile());
			chooser.approveSelection();
		});
		JLabel status = SwingParts.find(window.frame.getContentPane(), JLabel.class);
		// Waits until the label reports the end of the copy.
		SwingParts.await(() -> status.getText().startsWith("Copied "), "the copy");
		assertEquals("Copied 3 of 3 captures", status.getText(), "the two images and the one in the capture's folder");
		assertEquals("name=pano1\n", Files.readString(dir.resolve("copy/pano1.loc")));
		assertEquals("thumb", Files.readString(dir.resolve("copy/pano1/pano1_thumb.jpg")));
		assertTrue(Files.exists(dir.resolve("copy/pano1.jpg")) && Files.exists(dir.resolve("sub/copy/pano2.png")));
	}

	@Test
	void noFolderChosenCopiesNothing() throws Exception {
		ProgressWindow window = start();
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		// Cancels on the event thread and waits, so the message it raises is showing by the time
		// the test looks for it.
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		JOptionPane message = SwingParts.shown(JOptionPane.class);
		assertEquals("No folder chosen", message.getMessage());
		// The label keeps its starting text because no copy ran.
		assertEquals("Choose a folder...", SwingParts.find(window.frame.getContentPane(), JLabel.class).getText());
	}

	/**
	 * Builds the window on the event thread and waits for it to exist. Start is clicked with
	 * invokeLater, so the test thread returns at once and can find and answer the chooser that the
	 * click opens.
	 */
	private static ProgressWindow start() throws Exception {
		// A one-element array lets the lambda hand the new window back.
		ProgressWindow[] window = new ProgressWindow[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new ProgressWindow(true, null, false));
		SwingUtilities.invokeLater(() -> SwingParts.button(window[0].frame.getContentPane(), "Start").doClick());
		return window[0];
	}
}
