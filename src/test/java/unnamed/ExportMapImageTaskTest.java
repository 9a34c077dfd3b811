/*
 * Fills a Key with Page points, runs ExportMapImageTask on the calling thread with a single weight
 * key, and checks that maps/map_image.jpg is written under the folder and how many lines the
 * ClassItem collects. A grid of points on the plane plus one point off it gives one line, while a
 * small grid gives the image but no line.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The map image export: the points in the thin box around the origin give a tile image and a line. */
class ExportMapImageTaskTest {

	@Test
	void savesTheImageAndAddsTheLine(@TempDir Path dir) {
		Key root = new Key("r", 0, 1.0);
		int id = 0;
		// A 19 by 19 grid of 361 points, spaced 0.1 apart at y 0, spans the plane around the
		// origin.
		for (int i = -9; i <= 9; i++)
			for (int j = -9; j <= 9; j++)
				root.add(new Page(id++, 0.1 * i, 0.0, 0.1 * j, 0xffffff, 100));
		// One more point lies off the plane, at 0.5 on each axis.
		root.add(new Page(id++, 0.5, 0.5, 0.5, 0xff0000, 100));
		ClassItem lines = export(root, dir);
		assertTrue(Files.exists(dir.resolve("maps").resolve("map_image.jpg")));
		assertEquals(1, lines.getContent().size());
	}

	@Test
	void tooFewPointsForAPlanarFitSaveTheImageAndAddNoLine(@TempDir Path dir) {
		Key root = new Key("r", 0, 1.0);
		int id = 0;
		// A 3 by 3 grid of 9 points still gives the image but no line.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				root.add(new Page(id++, 0.1 * i, 0.0, 0.1 * j, 0xffffff, 100));
		ClassItem lines = export(root, dir);
		assertTrue(Files.exists(dir.resolve("maps").resolve("map_image.jpg")));
		assertEquals(0, lines.getContent().size());
	}

	private static ClassItem export(Key root, Path dir) {
		ClassItem lines = new ClassItem(null);
		ExportMapImageTask task = new ExportMapImageTask(null, new Document3D(root), new ConnectionRegistry(dir),
			new geometry.Options(0.0, 0.0, 0.0), lines);
		// The weights map holds only the key set as the weight key, with a weight of 1.
		PropertyMap weights = new PropertyMap();
		weights.put("export", Float.valueOf(1f));
		task.setWeights(weights);
		task.setWeightKey("export");
		task.doInBackground();
		return lines;
	}
}
