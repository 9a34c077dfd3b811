/*
 * Runs ReportWriter as a separate Java program in a temporary folder and checks what it leaves
 * there. A folder of logs becomes a CSV with one row per file that has log entries. No arguments
 * prints usage and writes only the program's own log. An unreadable log file gives a nonzero exit
 * and a message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportWriterTest {

	/** Runs the program in the folder (it writes its own log there); returns its exit code and output. */
	private static ProgramRun run(Path dir, String... args) throws Exception {
		// The main class name comes first, then the program's arguments, as ProgramRun.java
		// expects them.
		List<String> command = new ArrayList<>(List.of("unnamed.ReportWriter"));
		command.addAll(List.of(args));
		return ProgramRun.java(dir, null, command.toArray(new String[0]));
	}

	@Test
	void aFolderOfLogsBecomesOneRowPerLog(@TempDir Path dir) throws Exception {
		Path logs = Files.createDirectories(dir.resolve("logs"));
		// The stack-trace line after ERROR adds no entry of its own. The row therefore counts 3
		// entries: 1 error, 1 warning and 1 info.
		Files.writeString(logs.resolve("a.log"), "2026-01-05 09:00:01.120 INFO  [main] Started\n"
				+ "2026-01-05 09:01:10.000 ERROR [main] Failed\n\tat x.y(Z.java:1)\n"
				+ "2026-01-05 09:05:00.999 WARN  [main] Slow\n");
		// notes.txt has no log entries, so the report has no row for it.
		Files.writeString(logs.resolve("notes.txt"), "no log entries here\n");
		Path report = dir.resolve("report.csv");

		run(dir, logs.toString(), report.toString());

		// The fields are separated by semicolons. First and last entry are the first and last
		// timestamps in a.log.
		assertEquals(List.of("File;First entry;Last entry;Entries;Errors;Warnings;Infos;Debug",
				"a.log;2026-01-05 09:00:01.120;2026-01-05 09:05:00.999;3;1;1;1;0"), Files.readAllLines(report));
	}

	@Test
	void withoutArgumentsItWritesNoReport(@TempDir Path dir) throws Exception {
		ProgramRun result = run(dir);
		assertTrue(result.output().contains("Usage: ReportWriter"), result.output());
		try (var files = Files.list(dir)) {
			// Apart from its own log, nothing is written to the folder, so there is no report.
			assertEquals(List.of("ReportWriter.log"), files.map(p -> p.getFileName().toString()).toList());
		}
	}

	@Test
	void anUnreadableLogFails(@TempDir Path dir) throws Exception {
		ProgramRun result = run(dir, dir.resolve("missing.log").toString());
		assertNotEquals(0, result.exitCode());
		assertTrue(result.output().contains("Cannot read the log file"), result.output());
	}
}
