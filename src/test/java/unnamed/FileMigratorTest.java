/*
 * Checks FileMigrator on a small music tree in a temporary folder. run copies each .mp3, and here
 * the .lrc with the same base name, into the target under the source folder's own name, skips
 * other files and writes a list of what it copied. Separately, findFiles returns an empty result
 * for a folder that does not exist, and main fails with its usage text when the target argument is
 * missing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileMigratorTest {

	@Test
	void runCopiesEachFileWithTheFilesThatBelongToIt(@TempDir Path dir) throws Exception {
		Path source = Files.createDirectories(dir.resolve("music/rock"));
		Files.writeString(source.resolve("song.mp3"), "song");
		Files.writeString(source.resolve("song.lrc"), "lyrics");
		Files.writeString(source.resolve("other.mp3"), "other");
		Files.writeString(source.resolve("notes.md"), "not copied");
		Path target = Files.createDirectories(dir.resolve("out"));

		// run returns 0 here, and the copies land under out/music, so the source folder's name is
		// kept as the first step of every copied path.
		assertEquals(0, new FileMigrator(dir.resolve("music"), target).run());

		Path copied = target.resolve("music/rock");
		assertEquals("song", Files.readString(copied.resolve("song.mp3")));
		assertEquals("lyrics", Files.readString(copied.resolve("song.lrc")));
		assertEquals("other", Files.readString(copied.resolve("other.mp3")));
		// notes.md matches no .mp3, so it must not be copied.
		assertTrue(Files.notExists(copied.resolve("notes.md")));
		// The list is written into the copied source folder, with paths relative to it;
		// containsAll is used, so the list's order and any further entries are not checked.
		List<String> list = Files.readAllLines(target.resolve("music/copied-files.txt"));
		assertTrue(list.containsAll(List.of("rock/song.mp3", "rock/other.mp3")), list.toString());
	}

	@Test
	void aMissingSourceFolderGivesNoFiles(@TempDir Path dir) {
		// The predicate accepts everything, so the empty result can only come from the missing
		// folder, which gives no files rather than an exception.
		assertTrue(new FileMigrator(dir.resolve("none"), dir).findFiles(p -> true, dir.resolve("none")).isEmpty());
	}

	@Test
	void mainWithoutTheTargetPrintsItsUsageAndFails(@TempDir Path dir) throws Exception {
		// main gets only the source folder; the output is passed as the failure message so a
		// mismatch shows what was printed.
		ProgramRun run = ProgramRun.java(dir, null, "unnamed.FileMigrator", dir.toString());
		assertEquals(255, run.exitCode(), run.output());
		assertTrue(run.output().startsWith("Usage: FileMigrator"), run.output());
	}
}
