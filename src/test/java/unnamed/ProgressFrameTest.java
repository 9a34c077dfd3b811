/*
 * Drives ProgressFrame as a user would. Start is clicked, the chooser gets the temporary folder,
 * and the test waits for the status label to report both thumbnails. It then reads the thumbnails
 * from a thumbs folder beside each image. The fixture includes a sub/thumbs folder that already
 * holds an image; the count of 2 and the absence of sub/thumbs/thumbs show that this folder is not
 * searched.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The thumbnail maker: Start asks for a folder and makes a thumbnail of each image below it, passing over the thumbs folders. */
class ProgressFrameTest {

	private ProgressFrame frame;

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void makesAThumbnailOfEachImage(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("sub/thumbs"));
		// 640×320 is scaled to 160 wide with its aspect kept, giving 160×80.
		ImageIO.write(new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("pano1.jpg").toFile());
		// A PNG with alpha still gives a .jpg thumbnail. At 400×300 the 160 width yields a height
		// of 300·160/400 = 120.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve("sub/pano2.png").toFile());
		// Already inside a thumbs folder, so it must be passed over.
		ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("sub/thumbs/old.jpg").toFile());
		SwingUtilities.invokeAndWait(() -> {
			frame = new ProgressFrame();
			frame.setVisible(true);
			SwingParts.button(frame.getContentPane(), "Start").doClick();
		});
		JFileChooser chooser = SwingParts.shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(dir.toFile());
			chooser.approveSelection();
		});
		JLabel status = SwingParts.find(frame.getContentPane(), JLabel.class);
		// Waits for the exact final text, because the label changes while the work runs.
		SwingParts.await(() -> "Made 2 of 2 thumbnails".equals(status.getText()), "the thumbnails");
		BufferedImage first = ImageIO.read(dir.resolve("thumbs/pano1.jpg").toFile());
		BufferedImage second = ImageIO.read(dir.resolve("sub/thumbs/pano2.jpg").toFile());
		assertEquals(160, first.getWidth());
		assertEquals(80, first.getHeight());
		assertEquals(120, second.getHeight());
		// No thumbnail was made of the old image, which would have landed in a nested thumbs
		// folder.
		assertFalse(Files.exists(dir.resolve("sub/thumbs/thumbs")));
	}
}
