/*
 * Writes two images and a text file into a temporary folder, and drops the folder on the browser's
 * list on the event thread. It waits for the title to count the images, then checks that only the
 * images are listed. Each image's cached thumbnail is checked for scale and for keeping the
 * source's aspect.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The thumbnail browser: a folder dropped on its list, its images listed and their thumbnails made to the list's width. */
class ThumbnailBrowserTest {

	private ThumbnailBrowser browser;

	@AfterEach
	void close() throws Exception {
		// Disposed on the event thread after each test.
		SwingUtilities.invokeAndWait(browser::dispose);
	}

	@Test
	void listsTheImagesOfADroppedFolderWithThumbnails(@TempDir Path dir) throws Exception {
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("one.png").toFile());
		ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("two.jpg").toFile());
		// Not an image, so it must not be listed or counted.
		Files.writeString(dir.resolve("notes.txt"), "not an image");
		SwingUtilities.invokeAndWait(() -> {
			browser = new ThumbnailBrowser();
			browser.setVisible(true);
			FileDrops.drop(browser.fileList, dir.toFile());
		});
		// The two small blank images together come to 0 MB in the title.
		SwingParts.await(() -> "2 images, 0 MB".equals(browser.getTitle()), "the title to count the images");
		assertEquals(Set.of("one.png", "two.jpg"), browser.files.stream().map(File::getName).collect(Collectors.toSet()));
		for (File file : browser.files) {
			// Thumbnails appear in the cache keyed by the file's path text, so each one is polled
			// for.
			SwingParts.await(() -> ThumbnailBrowser.imageCache.containsKey(file.toString()), "the thumbnail of " + file);
			BufferedImage thumbnail = ThumbnailBrowser.imageCache.get(file.toString());
			BufferedImage source = ImageIO.read(file);
			// The sources are 48 and 30 pixels high, so a height over 300 shows they were scaled
			// up to the list's width.
			assertTrue(thumbnail.getHeight() > 300, "scaled to fit the list: " + thumbnail);
			// 64 / 48 ≈ 1.333 and 30 / 30 = 1; each thumbnail must keep its ratio within 0.02.
			assertEquals((double) source.getWidth() / source.getHeight(), (double) thumbnail.getWidth() / thumbnail.getHeight(), 0.02,
					"the aspect kept");
		}
	}
}
