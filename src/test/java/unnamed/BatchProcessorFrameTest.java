package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The batch processing: a folder of projects dropped on the folder field, Start adjusts the levels of each. */
class BatchProcessorFrameTest {

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** An image whose left half has one grey, its right half another. */
	private static void image(Path file, int left, int right) throws Exception {
		Files.createDirectories(file.getParent());
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 40; x++) {
				int grey = x < 20 ? left : right;
				image.setRGB(x, y, grey << 16 | grey << 8 | grey);
			}
		}
		ImageIO.write(image, "png", file.toFile());
	}

	private static Properties settings(Path project) throws Exception {
		Properties settings = new Properties();
		if (Files.exists(project.resolve("project.properties"))) {
			try (InputStream in = Files.newInputStream(project.resolve("project.properties"))) {
				settings.load(in);
			}
		}
		return settings;
	}

	@Test
	void adjustsTheLevelsOfEachProject(@TempDir Path dir) throws Exception {
		// the input images span the levels 0 to 255; the source images have two peaks
		image(dir.resolve("wide/wide_input.png"), 0, 255);
		image(dir.resolve("wide/wide_source.png"), 60, 200);
		image(dir.resolve("narrow/narrow_input.png"), 0, 255);
		image(dir.resolve("narrow/narrow_source.png"), 130, 140);
		image(dir.resolve("bare/bare_input.png"), 0, 255);
		BatchProcessorFrame[] window = new BatchProcessorFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new BatchProcessorFrame();
			// the filter applied before any folder is loaded finds no files
			SwingParts.button(window[0].getContentPane(), "Filtered").doClick();
			SwingParts.button(window[0].getContentPane(), "Apply").doClick();
			assertTrue(SwingParts.components(window[0].getContentPane()).stream()
					.anyMatch(c -> c instanceof JLabel && ((JLabel) c).getText().equals("Files: 0")));
			SwingParts.button(window[0].getContentPane(), "Filtered").doClick();
			JTextField path = SwingParts.find(window[0].getContentPane(), JTextField.class);
			FileDrops.drop(path, dir.toFile());
			BatchProcessorFrame.startButton.doClick();
		});
		SwingParts.await(() -> BatchProcessorFrame.statusLabel.getText().equals("Processed: 3 of 3") && BatchProcessorFrame.startButton.isEnabled(),
				"the three projects to be adjusted");

		// the levels kept span both peaks, reaching at least from 120 to 150
		assertEquals("60", settings(dir.resolve("wide")).getProperty("levelMin"));
		assertEquals("200", settings(dir.resolve("wide")).getProperty("levelMax"));
		assertEquals("120", settings(dir.resolve("narrow")).getProperty("levelMin"));
		assertEquals("150", settings(dir.resolve("narrow")).getProperty("levelMax"));
		assertTrue(Files.exists(dir.resolve("wide/wide_source_hist.txt")));
		assertTrue(Files.exists(dir.resolve("wide/wide_source_histogram.png")));
		// a project without a source image is told in the log and left as it was
		assertNull(settings(dir.resolve("bare")).getProperty("levelMin"));
		assertFalse(Files.exists(dir.resolve("bare/project.properties")));
	}
}
