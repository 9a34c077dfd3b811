package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportWriterTest {

	/** Runs the program in the folder (it writes its own log there); returns its exit code and output. */
	private static String[] run(Path dir, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classPath(), "unnamed.ReportWriter"));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		return new String[] { Integer.toString(process.waitFor()), output };
	}

	@Test
	void aFolderOfLogsBecomesOneRowPerLog(@TempDir Path dir) throws Exception {
		Path logs = Files.createDirectories(dir.resolve("logs"));
		Files.writeString(logs.resolve("a.log"), "2026-01-05 09:00:01.120 INFO  [main] Started\n"
				+ "2026-01-05 09:01:10.000 ERROR [main] Failed\n\tat x.y(Z.java:1)\n"
				+ "2026-01-05 09:05:00.999 WARN  [main] Slow\n");
		Files.writeString(logs.resolve("notes.txt"), "no log entries here\n");
		Path report = dir.resolve("report.csv");

		run(dir, logs.toString(), report.toString());

		assertEquals(List.of("File;First entry;Last entry;Entries;Errors;Warnings;Infos;Debug",
				"a.log;2026-01-05 09:00:01.120;2026-01-05 09:05:00.999;3;1;1;1;0"), Files.readAllLines(report));
	}

	@Test
	void withoutArgumentsItWritesNoReport(@TempDir Path dir) throws Exception {
		String[] result = run(dir);
		assertTrue(result[1].contains("Usage: ReportWriter"), result[1]);
		try (var files = Files.list(dir)) {
			assertEquals(List.of("ReportWriter.log"), files.map(p -> p.getFileName().toString()).toList());
		}
	}

	@Test
	void anUnreadableLogFails(@TempDir Path dir) throws Exception {
		String[] result = run(dir, dir.resolve("missing.log").toString());
		assertNotEquals("0", result[0]);
		assertTrue(result[1].contains("Cannot read the log file"), result[1]);
	}

	/** The test's class path, its folders made absolute for a program started in another folder. */
	private static String classPath() {
		return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.map(p -> new File(p).getAbsolutePath()).collect(Collectors.joining(File.pathSeparator));
	}
}
