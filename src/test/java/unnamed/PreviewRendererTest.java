package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preview of a panorama: the sphere projected back onto the preview, the viewport in front of the capture marked in red. */
class PreviewRendererTest {

	/** The mean of a colour channel (16: red, 8: green, 0: blue) over a square of the image. */
	private static double mean(BufferedImage image, int x, int y, int shift) {
		double sum = 0;
		for (int dy = -3; dy <= 3; dy++) {
			for (int dx = -3; dx <= 3; dx++) {
				// The shift takes one channel byte from the packed RGB value.
				sum += (image.getRGB(x + dx, y + dy) >> shift) & 0xFF;
			}
		}
		// A 7 x 7 square: 49 pixels, so x and y need 3 pixels of margin.
		return sum / 49;
	}

	@Test
	void marksTheViewportOnThePreview(@TempDir Path dir) throws Exception {
		// Without the capture's images the program prints the message and writes no preview.
		ProgramRun missing = ProgramRun.java(dir, null, "unnamed.PreviewRenderer");
		assertTrue(missing.output().contains("No image files for the capture preview/capture.jpg"), missing.output());
		assertFalse(Files.exists(dir.resolve("preview/preview.jpg")));

		// a blue panorama whose upper half is white
		BufferedImage panorama = new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = panorama.createGraphics();
		g.setColor(new Color(30, 60, 200));
		g.fillRect(0, 0, 2000, 1000);
		g.setColor(Color.WHITE);
		// Rows 0 to 299 white: y 100 lies in the white band, y 700 in the blue.
		g.fillRect(0, 0, 2000, 300);
		g.dispose();
		Files.createDirectories(dir.resolve("preview/capture"));
		ImageIO.write(panorama, "jpg", dir.resolve("preview/capture/capture_left.jpg").toFile());
		ImageIO.write(panorama, "jpg", dir.resolve("preview/capture/capture_right.jpg").toFile());
		// An 8 x 4 black capture.jpg next to the folder of its left and right images.
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("preview/capture.jpg").toFile());
		// the image cache's eviction threads keep the program running: it is stopped once it has written the preview
		ProgramRun.javaUntil(dir, "Preview written to preview/preview.jpg", "-Dlog4j2.level=DEBUG", "unnamed.PreviewRenderer");

		BufferedImage preview = ImageIO.read(dir.resolve("preview/preview.jpg").toFile());
		assertEquals(2000, preview.getWidth());
		assertEquals(1000, preview.getHeight());
		// the panorama as it is: white above, blue below
		assertTrue(mean(preview, 500, 100, 0) > 230 && mean(preview, 500, 100, 16) > 230);
		// Blue 200 stays above 170 and red 30 below 60, leaving room for JPEG loss.
		assertTrue(mean(preview, 500, 700, 0) > 170 && mean(preview, 500, 700, 16) < 60);
		// the viewport straight ahead (+z: three quarters across, at the horizon) turned red, its blue kept
		assertTrue(mean(preview, 1500, 500, 16) > 200 && mean(preview, 1500, 500, 0) > 170);
		// Below the viewport, at y 700, red stays low.
		assertTrue(mean(preview, 1500, 700, 16) < 60);
	}
}
