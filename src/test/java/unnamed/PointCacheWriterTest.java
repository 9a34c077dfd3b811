package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PointCacheWriter asks for the folder of the point files and the folder to write to, sorts the
 * points into the leaves of an octree and writes the cache file (header, offset table, points) and
 * the tree's description. It runs as its own process (its main exits).
 */
class PointCacheWriterTest {

	@TempDir
	Path dir;

	@Test
	void writesTheCacheOfAFolder() throws Exception {
		Path base = Files.createDirectories(dir.resolve("scan"));
		Files.writeString(base.resolve("r.xyz"), "0 0 0 255 0 0\n1 0 0 0 255 0\n0 1 0\n0 0 1 10 20 30\n");
		Files.writeString(base.resolve("r0.xyz"), "# inner\n0.5 0.5 0.5\n0.25 0.75 0.1\n");
		Path target = dir.resolve("cache");

		String out = run(base + "\n" + target + "\n\n");
		assertTrue(out.contains("6 points in the cache"), out);

		try (DataInputStream in = new DataInputStream(Files.newInputStream(target.resolve("points.bin")))) {
			assertEquals(0x50434331, in.readInt());
			assertEquals(1, in.readInt());
			in.readLong();
			double[] box = new double[6];
			for (int i = 0; i < 6; i++)
				box[i] = in.readDouble();
			// the cube around the points' box (0..1), its edge two leaves of 200 spacings of 0.003
			assertEquals(-0.1, box[0], 1e-6);
			assertEquals(1.1, box[5], 1e-6);
			int entries = in.readInt();
			assertEquals(5, entries);
			assertEquals(6 * 20, in.readLong());
			long points = 0;
			for (int i = 0; i < entries; i++) {
				long node = in.readLong();
				assertTrue(node >= 8 && node <= 15, "a leaf below the root: " + node);
				in.readInt();
				points += in.readInt() / 20;
			}
			assertEquals(6, points);
		}
		String description = Files.readString(target.resolve("octree.txt"));
		assertTrue(description.contains("entries=5"), description);
	}

	@Test
	void asksAgainForAMissingFolderAndAFullTarget() throws Exception {
		Path base = Files.createDirectories(dir.resolve("scan"));
		Files.writeString(base.resolve("s1.xyz"), "2 3 4 1 2 3 50\n5 6 7 4 5 6 60\n");
		// a file is no target folder either
		String out = run(dir.resolve("none") + "\n" + base + "\n" + base + "\n" + base.resolve("s1.xyz") + "\n" + dir.resolve("cache") + "\n\n", "-depth", "x");
		assertTrue(out.contains("The folder does not exist, try again"), out);
		assertTrue(out.contains("The folder is not empty, choose another"), out);
		assertTrue(out.contains("Not a depth: x"), out);
		assertTrue(out.contains("2 points in the cache"), out);
	}

	@Test
	void aFolderWithoutPointFilesIsRefused() throws Exception {
		Config config = new Config();
		config.basePath = Files.createDirectories(dir.resolve("empty"));
		config.directory = dir.resolve("cache");
		config.mode = CacheMode.LOCATORS;
		config.validator = f -> f.getIndex() != -1;
		config.startDate = new Date();
		config.maxThreads = 1;
		List<String> messages = new ArrayList<>();
		Exception e = new PointCacheWriter(config).process(new ProgressTracker(), messages::add);
		assertInstanceOf(IllegalArgumentException.class, e);
		assertEquals("No point files found", e.getMessage());
		assertFalse(config.directory.toFile().exists());
	}

	/** Runs the writer with the given input and returns what it printed. */
	private String run(String input, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of("unnamed.PointCacheWriter"));
		command.addAll(List.of(args));
		ProgramRun run = ProgramRun.java(dir, input, command.toArray(new String[0]));
		assertEquals(0, run.exitCode(), run.output());
		return run.output();
	}
}
