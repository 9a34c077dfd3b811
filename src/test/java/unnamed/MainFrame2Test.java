/*
 * Covers three steps of the point cache creator. The whole program runs in a separate Java through
 * the driver. A folder scan runs on files made in a temporary folder. A hand-built cache is opened
 * and copied on. Every test works only in its own temporary folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The point cache creator: it stays refused without a licence for the Creator scan; the scans of
 * its input folder are found below it; a written cache is carried on into the temporary folder.
 */
class MainFrame2Test {

	@Test
	@Timeout(200)
	void theCreatorIsRefusedWithoutALicenceForTheCreatorScan(@TempDir Path dir) throws Exception {
		// user.home points at the temporary folder for the separate Java, and prism.order=sw asks
		// for software rendering. The driver calls System.exit(3) whenever its own loop ends, so
		// exit code 0 can only come from the program ending the process itself.
		ProgramRun run = ProgramRun.java(dir, null, "-Duser.home=" + dir, "-Dprism.order=sw", "unnamed.MainFrame2Driver",
				"-output", dir.toString());
		assertTrue(run.output().contains("message: The licence does not allow scanning in measurement projects."), run.output());
		assertEquals(0, run.exitCode(), run.output());
	}

	@Test
	void theScansBelowTheInputFolderAreFoundButNotThoseOfPreviewFolders(@TempDir Path dir) throws Exception {
		// The tree holds a scan at the top, one in a subfolder, one in a folder named with
		// _preview, and a text file.
		Files.createDirectories(dir.resolve("day1"));
		Files.createDirectories(dir.resolve("day1_preview"));
		Files.writeString(dir.resolve("north.png"), "scan");
		Files.writeString(dir.resolve("day1/south.jpg"), "scan");
		Files.writeString(dir.resolve("day1_preview/small.png"), "preview");
		Files.writeString(dir.resolve("notes.txt"), "no scan");
		List<Float> shares = new ArrayList<>();
		FileIndex index = new FileIndex(null, dir.toFile(), null, null);
		// The progress callback records each share; the check only asks that some were reported.
		List<AudioFile> scans = index.scanDirectory(dir.toFile(), null, (share, count) -> shares.add(share));
		// Sorted so the check does not depend on the order of the scan.
		assertEquals(List.of("north.png", "south.jpg"),
				scans.stream().map(scan -> scan.getPath().getFileName().toString()).sorted().collect(Collectors.toList()));
		assertFalse(shares.isEmpty());
	}

	@Test
	void aWrittenCacheIsCarriedOnIntoTheTemporaryFolderAndAFolderWithoutCacheIsRefused(@TempDir Path dir) throws Exception {
		// A cache made by hand: a description declaring entries=2 and two xyz files.
		Path cache = Files.createDirectories(dir.resolve("POINTCACHE"));
		Files.writeString(cache.resolve(ModelLoader.DESCRIPTION), "entries=2\n");
		Files.writeString(cache.resolve("r.xyz"), "0 0 0\n1 1 1\n");
		Files.writeString(cache.resolve("r0.xyz"), "0.5 0.5 0.5\n");
		ModelLoader<CacheTree> loader = new ModelLoader<>(CacheTree.class, cache);
		loader.open();
		// Agrees with the entries=2 line written above.
		assertEquals(2, loader.tableSize);
		List<String> messages = new ArrayList<>();
		ResumeTask task = new ResumeTask(loader, dir.resolve("TEMP"));
		// Progress is ignored and messages are collected; the run should reach 100 with three
		// messages.
		task.run(share -> { }, messages::add);
		assertEquals(100f, task.getProgress());
		assertEquals(3, messages.size());
		// r0.xyz arrives in TEMP with its content unchanged.
		assertEquals("0.5 0.5 0.5\n", Files.readString(dir.resolve("TEMP/r0.xyz")));

		ModelLoader<CacheTree> empty = new ModelLoader<>(CacheTree.class, Files.createDirectories(dir.resolve("empty")));
		// A folder without a description cannot be opened.
		assertThrows(IOException.class, empty::open);
	}
}
