/*
 * Builds a cloud folder of small point files in a temporary folder, runs the reporter in its own
 * JVM there, and reads its stats file and console output. Every point line counts as 36 bytes:
 * r.xyz is level 0, and r0.xyz and r7.xyz are level 1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsReporterTest {

	/** Runs the program in the folder: it reads clouds/cloud1 to clouds/cloud6 there. */
	private static String run(Path dir) throws Exception {
		ProgramRun run = ProgramRun.java(dir, null, "unnamed.StatsReporter");
		assertEquals(0, run.exitCode(), run.output());
		return run.output();
	}

	@Test
	void mainReportsTheMemoryOfTheNodesOfEachLevel(@TempDir Path dir) throws Exception {
		Path cloud = Files.createDirectories(dir.resolve("clouds/cloud1"));
		// Two points: 2 × 36 = 72 bytes at level 0.
		Files.writeString(cloud.resolve("r.xyz"), "0 0 0\n4 4 4\n");
		// The extra columns on this line do not change its 36 bytes.
		Files.writeString(cloud.resolve("r0.xyz"), "1 1 1 255 0 0 10\n");
		// Three points make 108 bytes, so level 1 sums to 36 + 108 = 144.
		Files.writeString(cloud.resolve("r7.xyz"), "3 3 3\n3 4 3\n3 3 4\n");

		String output = run(dir);

		List<String> report = Files.readAllLines(dir.resolve("clouds/cloud1_stats.txt"));
		assertEquals("LongSummaryStatistics{count=3, sum=216, min=36, average=72.000000, max=108}", report.get(1));
		assertEquals("Level 0: LongSummaryStatistics{count=1, sum=72, min=72, average=72.000000, max=72}", report.get(2));
		assertEquals("Level 1: LongSummaryStatistics{count=2, sum=144, min=36, average=72.000000, max=108}",
				report.get(3));
		// Only cloud1 exists, so cloud2 is reported as not a folder, and the run still exits with
		// 0.
		assertTrue(output.contains("Not a folder: clouds/cloud2"), output);
	}

	@Test
	void aFolderWithoutItsRootNodeGetsNoReport(@TempDir Path dir) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("clouds/cloud1")).resolve("r0.xyz"), "1 1 1\n");
		String output = run(dir);
		// Without r.xyz the folder is skipped, and no stats file is written.
		assertTrue(output.contains("No root node r.xyz"), output);
		assertTrue(Files.notExists(dir.resolve("clouds/cloud1_stats.txt")));
	}
}
