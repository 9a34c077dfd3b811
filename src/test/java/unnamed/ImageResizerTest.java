/*
 * Calls ImageResizer.main in-process on PNGs in a temporary folder. Given a ratio and an overlay
 * image, it writes the scaled image into an existing "resized" folder beside the input. It logs to
 * resizer.log in the input's folder. Without a ratio it prints its usage to standard error, and
 * without the output folder it writes no image and logs why.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageResizerTest {

	@Test
	void writesTheScaledImageWithItsOverlayIntoTheOutputFolder(@TempDir Path dir) throws Exception {
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("photo.png").toFile());
		// The 10 by 2 logo is the overlay to draw on the scaled photo.
		ImageIO.write(new BufferedImage(10, 2, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("logo.png").toFile());
		// The output folder has to exist beforehand; the third test shows that main does not
		// create it.
		Files.createDirectory(dir.resolve("resized"));

		// The ratio is given with a decimal comma, "0,5", and is read as one half: 40 by 30
		// becomes 20 by 15.
		ImageResizer.main(new String[] { dir.resolve("photo.png").toString(), "0,5", dir.resolve("logo.png").toString() });

		BufferedImage result = ImageIO.read(dir.resolve("resized/photo.png").toFile());
		assertEquals(20, result.getWidth());
		assertEquals(15, result.getHeight());
		assertTrue(Files.readString(dir.resolve("resizer.log")).contains("Overlay drawn"));
	}

	@Test
	void showsTheUsageWithoutARatio(@TempDir Path dir) {
		// System.err is swapped for a buffer and put back in finally, so a failure cannot leave
		// later tests without a console.
		PrintStream console = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			// Only the input path is passed, with no ratio.
			ImageResizer.main(new String[] { dir.resolve("photo.png").toString() });
		} finally {
			System.setErr(console);
		}
		assertTrue(err.toString().startsWith("Usage: ImageResizer"), err.toString());
	}

	@Test
	void writesNothingWithoutTheOutputFolder(@TempDir Path dir) throws Exception {
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("photo.png").toFile());

		// The ratio here uses a decimal point; the image is valid, so only the missing output
		// folder stops the write.
		ImageResizer.main(new String[] { dir.resolve("photo.png").toString(), "0.5" });

		assertFalse(Files.exists(dir.resolve("resized")));
		assertTrue(Files.readString(dir.resolve("resizer.log")).contains("No output folder for "));
	}
}
