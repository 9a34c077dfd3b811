package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The capture results: a folder of captures dropped on the input field, Run puts each capture's result images in place. */
class MainFrame3Test {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private static void image(Path file, String format) throws Exception {
		Files.createDirectories(file.getParent());
		BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 3, Color.RED.getRGB());
		ImageIO.write(image, format, file.toFile());
	}

	@Test
	void collectsTheResultsOfEachCapture(@TempDir Path dir) throws Exception {
		image(dir.resolve("capA.jpg"), "jpg");
		image(dir.resolve("capA/result.png"), "png");
		image(dir.resolve("capA/result_narrow.jpg"), "jpg");
		image(dir.resolve("capB.jpg"), "jpg");
		image(dir.resolve("capB/result.png"), "png");
		image(dir.resolve("capB/result_depth.png"), "png");
		image(dir.resolve("capC.jpg"), "jpg");
		MainFrame3[] window = new MainFrame3[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new MainFrame3();
			JTextField input = SwingParts.find(window[0].getContentPane(), JTextField.class);
			FileDrops.drop(input, dir.toFile());
			// Run waits for the scan
			assertFalse(window[0].runButton.isEnabled());
		});
		// the made files of a capture are no captures
		SwingParts.await(() -> window[0].infoLabel.getText().startsWith("3 captures"), "the captures to be found");
		SwingUtilities.invokeAndWait(() -> window[0].runButton.doClick());
		SwingParts.await(() -> window[0].runButton.isEnabled() && window[0].progressBar.getValue() == 100, "the results to be collected");

		// the result image becomes the capture's image; a missing depth image is made from it, a wide one from the narrow one
		assertTrue(Files.exists(dir.resolve("capA/capA.jpg")));
		assertFalse(Files.exists(dir.resolve("capA/result.png")));
		assertTrue(Files.exists(dir.resolve("capA/capA_depth.png")));
		assertTrue(Files.exists(dir.resolve("capA/capA_narrow.jpg")));
		assertTrue(Files.exists(dir.resolve("capA/capA_wide.jpg")));
		assertTrue(Files.exists(dir.resolve("capB/capB.jpg")));
		assertTrue(Files.exists(dir.resolve("capB/capB_depth.png")));
		assertFalse(Files.exists(dir.resolve("capB/capB_wide.jpg")));
		// a capture without results is left as it was
		assertEquals("3 of 3 captures", window[0].statusLabel.getText());
		assertFalse(Files.exists(dir.resolve("capC")));
	}
}
