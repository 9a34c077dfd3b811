package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ProjectLauncher reads the entries of the project file it is given and stops at the licence check
 * (the stand-in refuses every licence) with that exit code, deleting its output file; a missing
 * project folder is refused before. It runs as its own process (its main exits), with a home folder
 * of its own.
 */
class ProjectLauncherTest {

	@TempDir
	Path home;

	private Path projectFile;

	@BeforeEach
	void copyTheExample() throws Exception {
		// The example project is copied into a folder of its own under the test's home folder,
		// keeping its name with the @.
		projectFile = Files.createDirectories(home.resolve("north")).resolve("north@sites.msproj");
		try (InputStream in = getClass().getResourceAsStream("north@sites.msproj")) {
			Files.copy(in, projectFile);
		}
	}

	@Test
	void readsTheProjectAndStopsAtTheLicence() throws Exception {
		// With this projects folder present, the launcher gets as far as the licence check.
		// Without it, the next test is refused earlier.
		Files.createDirectories(home.resolve(".survey3d/projects/ProjectLauncher"));
		String out = launch(ExitCode.LICENCE_REJECTED, "-project", projectFile.toString());
		assertTrue(out.contains("Description: Laser scan of the north hall"), out);
		assertTrue(out.contains("Description: Panoramas of the courtyard"), out);
		assertOutputDeleted();
	}

	@Test
	void aMissingProjectFolderIsNotAdmitted() throws Exception {
		launch(ExitCode.NOTALLOAWED_BYADMIN, "-project", projectFile.toString());
		assertOutputDeleted();
	}

	/** The output file was made in the archive folder, and the abort deleted it. */
	private void assertOutputDeleted() throws Exception {
		// The archive folder must still exist after the abort, but it must hold no file.
		Path archive = home.resolve(".survey3d/archive");
		assertTrue(Files.isDirectory(archive));
		try (Stream<Path> files = Files.list(archive)) {
			assertEquals(0, files.count());
		}
	}

	/** Runs the launcher, checks its exit code and returns what it printed. */
	private String launch(ExitCode expected, String... args) throws Exception {
		// user.home points the launcher's .survey3d folders at the temporary home. Headless mode
		// lets it run without a display.
		List<String> command = new ArrayList<>(List.of("-Duser.home=" + home, "-Djava.awt.headless=true", "unnamed.ProjectLauncher"));
		command.addAll(List.of(args));
		ProgramRun run = ProgramRun.java(home, null, command.toArray(new String[0]));
		// The exit code is compared with the enum's ordinal, so reordering ExitCode changes every
		// expected code.
		assertEquals(expected.ordinal(), run.exitCode(), run.output());
		return run.output();
	}
}
