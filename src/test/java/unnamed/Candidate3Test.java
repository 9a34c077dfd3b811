/*
 * Writes a small scan to a temporary folder: a 5 x 3 depth image in millimetres, colour, grey and
 * preview images, three small extra images, and a .loc file. The tests check which pixels become
 * points between two distances and what those points carry. They check how a BufferPipeline turns
 * a job's distance ranges into pages and counts their points. They also check that a scan whose
 * images are missing is refused.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The points of a scan between two distances, made from its depth, colour and grey images, and the
 * page counts of a job's distance ranges.
 */
class Candidate3Test {

	@TempDir
	Path folder;

	/** A 5 x 3 scan at (10, 0, 0): depth 2 m everywhere but none at (0, 0) and 5 m at (4, 2); red; grey 77. */
	private AudioFile scan() throws IOException {
		BufferedImage depth = new BufferedImage(5, 3, BufferedImage.TYPE_USHORT_GRAY);
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 3; y++)
				depth.getRaster().setSample(x, y, 0, 2000);
		// Pixel (0,0) gets depth 0, no reading, and (4,2) gets 5000, which is 5 m; both fall
		// outside 1 m to 3 m.
		depth.getRaster().setSample(0, 0, 0, 0);
		depth.getRaster().setSample(4, 2, 0, 5000);
		ImageIO.write(depth, "png", folder.resolve("scan1_depth.png").toFile());
		ImageIO.write(filled(5, 3, 0xFF0000), "jpg", folder.resolve("scan1.jpg").toFile());
		BufferedImage grey = new BufferedImage(5, 3, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 3; y++)
				grey.getRaster().setSample(x, y, 0, 77);
		ImageIO.write(grey, "png", folder.resolve("scan1_shadow.png").toFile());
		ImageIO.write(filled(5, 3, 0), "jpg", folder.resolve("scan1_preview.jpg").toFile());
		for (String buffer : new String[] {"_a", "_b", "_c"})
			ImageIO.write(filled(2, 2, 0), "jpg", folder.resolve("scan1" + buffer + ".jpg").toFile());
		Files.writeString(folder.resolve("scan1.loc"), "name=scan1\nposition=10 0 0\ntype=S1\npage=7\n");
		return new AudioFile(folder.resolve("scan1.jpg"), null);
	}

	private static BufferedImage filled(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, rgb);
		return image;
	}

	@Test
	void theScansPointsBetweenTheTwoDistancesTakeItsColourGreyAndNumber() throws IOException {
		// The near and far distances are 1.0 and 3.0 metres, as the describe text checked below
		// shows.
		Candidate3 candidate = new Candidate3(scan(), null, 7, 1.0, 3.0, false);

		List<Page> points = candidate.streamEntries(0).collect(Collectors.toList());
		// Of the 15 pixels, the empty (0,0) and the 5 m (4,2) drop out; the other 13 lie at 2 m.
		assertEquals(13, points.size());
		// the middle pixel looks along -z
		Page middle = points.stream().filter(p -> Math.abs(p.getX() - 10) < 1e-9 && Math.abs(p.getY()) < 1e-9)
				.findFirst().orElseThrow();
		// The scan stands at (10, 0, 0), so the middle pixel at 2 m lands at x 10, y 0, z -2.
		assertEquals(-2.0, middle.getZ(), 1e-9);
		assertEquals(7, middle.getId());
		assertEquals(77, middle.getIntensity());
		// JPEG is lossy, so red is checked loosely: the red byte must be above 240, and the green
		// and blue bytes near zero.
		assertTrue((middle.getRgb() >> 16) > 240 && (middle.getRgb() & 0xFFFF) < 0x1010);
		assertEquals("scan1: the points from 1 m to 3 m", candidate.describe());
	}

	@Test
	void aJobCountsThePagesOfItsRangesWithinTheKindsLimit() throws IOException {
		Config limits = new Config();
		limits.limits.put("S1", 10);
		AtomicLong total = new AtomicLong();
		List<String> messages = new ArrayList<>();
		BufferPipeline pipeline = new BufferPipeline(scan(), limits, null, new Semaphore(1), m -> messages.add((String) m),
				new AtomicInteger(2), total, new ArrayList<>());
		Logger2[] before = Factory.getLoggers();
		// No loggers are installed while the pipeline runs; the previous ones are put back in
		// finally.
		Factory.setLoggers(new Logger2[0]);
		try {
			// ranges given far end first; 200 m to 300 m lies beyond the limit of the scans of kind S1
			List<Candidate3> pages = pipeline.process(List.of(new Dimensions(3, 1), new Dimensions(6, 4), new Dimensions(300, 200)));
			// The pages follow the order of the ranges given: index 0 covers 1 m to 3 m and index
			// 1 covers 4 m to 6 m.
			assertEquals(2, pages.size());
			assertEquals("scan1: the points from 4 m to 6 m", pages.get(1).describe());
			assertEquals(14, pages.get(0).getSize());
			assertEquals(2, pages.get(1).getSize());
			// The page sizes 14 and 2 add up to the 16 the pipeline puts into total.
			assertEquals(16, total.get());
			assertTrue(messages.contains("Done with " + pipeline.job));
		} finally {
			Factory.setLoggers(before);
		}
	}

	@Test
	void aScanWithoutItsFileIsRefused() {
		AudioFile missing = new AudioFile(folder.resolve("gone.jpg"), null);
		IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
				() -> new Candidate3(missing, null, 1, 1.0, 3.0, false));
		// The scan is named by its file name without the extension, so gone.jpg becomes gone.
		assertEquals("The scan has no images beside it: gone", refused.getMessage());
	}
}
