/*
 * Drops a source folder on the copy frame's text field, waits for the search, then waits for the
 * copy started by Start. It then checks which images reach copy/images beside src. The folder
 * holds p1 and p3 at its top and p2 in a subfolder with a .loc giving its position. The result
 * shows that the subfolder is searched and that the distance limit leaves p2 out.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The capture copy: a source folder dropped on its field is searched, Start copies the captures within the distance limit. */
class CopyFrameTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void copiesTheCapturesWithinTheLimit(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("src/sub"));
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("src/p1.jpg").toFile());
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("src/p3.jpg").toFile());
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("src/sub/p2.jpg").toFile());
		// Only p2 has a .loc file, and its position line places it 100 along x.
		Files.writeString(dir.resolve("src/sub/p2.loc"), "name=p2\nposition=100 0 0\n");
		CopyFrame[] frame = new CopyFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new CopyFrame();
			FileDrops.drop(SwingParts.find(frame[0].getContentPane(), JTextField.class), dir.resolve("src").toFile());
		});
		// sourceLabel is static, so it is read through the class. The label shows the count only
		// once the search is done, so the test waits for that text.
		SwingParts.await(() -> ("3 captures in " + dir.resolve("src")).equals(CopyFrame.sourceLabel.getText()), "the search");
		assertEquals("Captures: 3", frame[0].typeOption1.getText());
		SwingUtilities.invokeAndWait(() -> {
			// doClick toggles the box, so this relies on it starting unchecked; checked, it keeps
			// the source files after the copy.
			SwingParts.components(frame[0].getContentPane()).stream()
					.filter(c -> c instanceof JCheckBox && "Keep the source files".equals(((JCheckBox) c).getText()))
					.forEach(c -> ((JCheckBox) c).doClick());
			SwingParts.button(frame[0].getContentPane(), "Start").doClick();
		});
		SwingParts.await(() -> Files.exists(dir.resolve("copy/images/p1.jpg")) && Files.exists(dir.resolve("copy/images/p3.jpg")), "the copies");
		// The copied files can appear before the task finishes, so the test also waits for running
		// to clear before it checks p2 and the progress label.
		SwingParts.await(() -> !frame[0].running, "the copy to end");
		assertFalse(Files.exists(dir.resolve("copy/images/p2.jpg")), "p2 is 100 m away, the limit is 40 m");
		assertTrue(Files.exists(dir.resolve("src/p1.jpg")), "the sources are kept");
		JLabel progress = (JLabel) SwingParts.components(frame[0].getContentPane()).stream()
				.filter(c -> c instanceof JLabel && "3 of 3".equals(((JLabel) c).getText())).findFirst().orElse(null);
		assertTrue(progress != null, "the progress counts the three captures");
	}
}
