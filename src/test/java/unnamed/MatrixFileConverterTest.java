/*
 * Runs the converter in a separate JVM and checks its exit code and printed output. Given a scan
 * and a transform file, it must write a converted copy into a converted folder beside the scan
 * with the transform as the copy's pose, while the source scan keeps its old offset. With no
 * arguments it prints its usage and exits with 1. With a missing transform file it also exits with
 * 1, before any output folder is created.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatrixFileConverterTest {

	@Test
	void writesTheTransformAsThePoseOfACopyOfTheScan(@TempDir Path dir) throws Exception {
		Path scan = Files.copy(Paths.get("src/test/resources/sample.e57"), dir.resolve("scan.e57"));
		Path transform = Files.copy(Paths.get("src/test/resources/transform.txt"), dir.resolve("transform.txt"));

		String out = run(0, scan.toString(), transform.toString());

		Path converted = dir.resolve("converted").resolve("scan.e57");
		assertTrue(out.contains("\nWritten to " + converted), out);
		// The copy is loaded back from disk, so the pose checked is the one that was written.
		ClipLayer layer = SampleLoader.loadPath(converted, false).getDefaultObject();
		// 1500 -250 1200 mm, a quarter turn about x
		assertEquals(1.5, layer.getOffset().x, 1e-6);
		assertEquals(-0.25, layer.getOffset().y, 1e-6);
		assertEquals(1.2, layer.getOffset().z, 1e-6);
		// For a turn of +90 degrees about x the rotation rows are (1,0,0), (0,0,-1), (0,1,0), so
		// m12 is minus sin 90, which is -1.
		assertEquals(-1.0, layer.getTransform().m12, 1e-6);
		// The source scan still has the sample's offset of 10, so only the copy was changed.
		assertEquals(10.0, SampleLoader.loadPath(scan, false).getDefaultObject().getOffset().x, 1e-9);
	}

	@Test
	void showsTheUsageWithoutArguments() throws Exception {
		assertTrue(run(1).contains("Usage: MatrixFileConverter"));
	}

	@Test
	void stopsWhenTheTransformFileIsMissing(@TempDir Path dir) throws Exception {
		Path scan = Files.copy(Paths.get("src/test/resources/sample.e57"), dir.resolve("scan.e57"));

		String out = run(1, scan.toString(), dir.resolve("none.txt").toString());

		assertTrue(out.contains("Transform file not found: "), out);
		// No converted folder shows that the check comes before any output is written.
		assertFalse(Files.exists(dir.resolve("converted")));
	}

	/** Runs the tool in a JVM of its own (it ends with System.exit), its input closed. */
	private static String run(int exitCode, String... args) throws Exception {
		// The command is the main class name followed by the tool's own arguments.
		String[] command = new String[1 + args.length];
		command[0] = MatrixFileConverter.class.getName();
		System.arraycopy(args, 0, command, 1, args.length);
		ProgramRun run = ProgramRun.java(null, null, command);
		// The output doubles as the failure message, so a wrong exit code shows what the tool
		// printed.
		assertEquals(exitCode, run.exitCode(), run.output());
		return run.output();
	}
}
