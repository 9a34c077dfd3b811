/*
 * Paints a 336 × 168 gradient image and crops 8-pixel strips from its left and right edges. Three
 * tiles are cut by index into a temporary folder. The written JPEG tiles and a thumbnail are read
 * back to check that each is square and what size it is. A second test runs main with no input
 * image and checks the message it prints.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TileSplitterTest {

	@Test
	void cutsTilesWithTheirMarginsAndThumbnails(@TempDir Path dir) throws Exception {
		// 38 x 19 tiles of 8 pixels, with a margin of 8 pixels: 336 x 168
		BufferedImage image = new BufferedImage(336, 168, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 168; y++) {
			for (int x = 0; x < 336; x++) {
				// x in the high byte and y in the low byte, so the image is not uniform.
				image.setRGB(x, y, x << 16 | y);
			}
		}
		// The left strip starts at x 0 and the right one at 336 − 1 − 8 = 327, each 8 pixels wide.
		BufferedImage left = ImageIo.toCompatible(ImageIo.crop(image, 0, 0, 8, 168));
		BufferedImage right = ImageIo.toCompatible(ImageIo.crop(image, 336 - 1 - 8, 0, 8, 168));
		String folder = dir.toString() + File.separator;
		TileSplitter splitter = new TileSplitter();
		// Index = row × 38 + column: 0 is tile 0_0, 195 is tile 5_5, and 227 is tile 37_5, the
		// last column. File names are column_row.
		for (int i : new int[] { 0, 5 * 38 + 5, 5 * 38 + 37 }) {
			splitter.processTile(image, 8, 38, 19, 19, i, folder, "pano", left, right);
		}

		// The first tile comes out 16 pixels square. The inner tile and the last-column tile are
		// 24, the 8-pixel tile plus an 8-pixel margin on each side. The small version is 6.
		assertEquals(16, size(dir, "pano 0_0.jpg"));
		assertEquals(24, size(dir, "pano 5_5.jpg"));
		assertEquals(24, size(dir, "pano 37_5.jpg"));
		assertEquals(6, size(dir, "pano small 5_5.jpg"));
	}

	@Test
	void reportsAMissingInputImage() throws Exception {
		// the tests run in the project's folder, which has no input/panorama.jpg
		PrintStream console = System.out;
		// Captures what main prints, so its message can be checked.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			TileSplitter.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertTrue(out.toString().contains("The image could not be read"), out.toString());
	}

	/**
	 * Reads a written tile, checks that it is square, and returns its side length.
	 */
	private static int size(Path dir, String name) throws Exception {
		BufferedImage tile = ImageIO.read(dir.resolve(name).toFile());
		assertEquals(tile.getWidth(), tile.getHeight());
		return tile.getWidth();
	}
}
