/*
 * Tests FeatureDetector.main on a drawn image, with standard output captured to check its report.
 * The image is black, 160 by 80, with three 30-pixel squares: white, pure red, and the grey
 * matching red's level. The test expects 12 keypoints, four corners per square, and a features.png
 * of the same size beside the input. In that image the squares must be lighter than the ground,
 * and red must look exactly like the grey. A missing input stops after the reading step and writes
 * no image.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FeatureDetectorTest {

	@Test
	void findsTheCornersOfSquaresAndShowsEachAtItsGreyLevel(@TempDir Path dir) throws Exception {
		BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(15, 20, 30, 30);
		g.setColor(Color.RED);
		g.fillRect(70, 30, 30, 30);
		// the grey level of pure red: 0.299 * 255
		g.setColor(new Color(76, 76, 76));
		g.fillRect(115, 30, 30, 30);
		g.dispose();
		Path input = dir.resolve("squares.png");
		ImageIO.write(image, "png", input.toFile());

		String text = run(input.toString());

		// Three squares of four corners each give the 12 keypoints expected.
		assertTrue(text.contains("12 keypoints kept"), text);
		BufferedImage map = ImageIO.read(dir.resolve("features.png").toFile());
		assertEquals(160, map.getWidth());
		assertEquals(80, map.getHeight());
		// Masking with 0xff keeps the blue channel; a square must be more than 64 levels above the
		// ground at 5,5.
		assertTrue((map.getRGB(30, 35) & 0xff) > (map.getRGB(5, 5) & 0xff) + 64, "a square shows lighter than the ground");
		// The red square at 85,45 and the grey square at 130,45 must give the same pixel, as both
		// have grey level 76.
		assertEquals(map.getRGB(130, 45), map.getRGB(85, 45), "the red square shows as the grey of its level");
		assertTrue((map.getRGB(85, 45) & 0xff) > (map.getRGB(5, 5) & 0xff), "the red square shows lighter than the ground");
	}

	@Test
	void stopsAfterReadingWhenTheImageIsMissing(@TempDir Path dir) throws Exception {
		String text = run(dir.resolve("none.png").toString());

		assertTrue(text.startsWith("Reading the image"), text);
		assertFalse(text.contains("Converting the pixels"), text);
		assertFalse(dir.resolve("features.png").toFile().exists());
	}

	/**
	 * System.out is swapped for an auto-flushing buffer and put back in the finally block, so a
	 * throwing main still restores the console.
	 */
	private static String run(String path) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			FeatureDetector.main(new String[] { path });
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}
}
