/*
 * Drives ProgressFrame2 as a user would. Start is clicked, the file chooser that opens gets the
 * temporary folder, and the status label is polled until it reports the result. The files cover a
 * .loc with a rev line, one nested a level down with rev first, one without a rev line, and a .txt
 * file that has a rev line.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The entry update: Start asks for a folder and raises the revision of each capture's metadata file below it. */
class ProgressFrame2Test {

	/**
	 * Kept in a field so the after-each step can dispose it.
	 */
	private ProgressFrame2 frame;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void raisesTheRevisionOfEachEntry(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("a.loc"), "name=a\nrev=1\n");
		Files.writeString(dir.resolve("sub/b.loc"), "rev=5\nname=b\n");
		Files.writeString(dir.resolve("sub/c.loc"), "name=c\n");
		Files.writeString(dir.resolve("notes.txt"), "rev=9\n");
		SwingUtilities.invokeAndWait(() -> {
			frame = new ProgressFrame2();
			frame.setVisible(true);
			SwingParts.button(frame.getContentPane(), "Start").doClick();
		});
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(dir.toFile());
			chooser.approveSelection();
		});
		JLabel status = SwingParts.find(frame.getContentPane(), JLabel.class);
		// Polls until the label reports the end of the update.
		SwingParts.await(() -> status.getText().startsWith("Updated "), "the update");
		// Only the three .loc files count as entries, so notes.txt is neither counted nor changed.
		assertEquals("Updated 2 of 3 entries", status.getText(), "c.loc has no revision line");
		assertEquals("name=a\nrev=2\n", Files.readString(dir.resolve("a.loc")));
		// Each rev is raised by one in place, and the order of the lines is kept.
		assertEquals("rev=6\nname=b\n", Files.readString(dir.resolve("sub/b.loc")));
		// a.bak holds a.loc's text from before the change.
		assertEquals("name=a\nrev=1\n", Files.readString(dir.resolve("a.bak")));
		assertEquals("rev=9\n", Files.readString(dir.resolve("notes.txt")));
	}
}
