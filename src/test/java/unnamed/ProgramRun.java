package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * For the tests that start a program in a Java of its own (its main exits, or it works in its working
 * folder): its exit code and what it printed, standard output and error together.
 */
public record ProgramRun(int exitCode, String output) {

	/** How long a program may run before its test fails. */
	private static final long LIMIT_SECONDS = 180;

	/**
	 * Runs java with the test's class path and the arguments (options, the main class and its arguments)
	 * in the folder (null: this one), with the input on its standard input (null: none); fails the test
	 * when the program has not ended within the time limit.
	 */
	public static ProgramRun java(Path folder, String input, String... arguments) throws Exception {
		// Output goes to a file, not a pipe, so a program that prints much cannot block on a pipe
		// nobody reads while waitFor waits.
		Path log = Files.createTempFile("program", ".log");
		try {
			Process process = start(folder, input, log, arguments);
			boolean ended = process.waitFor(LIMIT_SECONDS, TimeUnit.SECONDS);
			if (!ended) {
				// Waited on after the kill so the log is complete before it is read.
				process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
			}
			String output = new String(Files.readAllBytes(log), Charset.defaultCharset());
			if (!ended) {
				// Failing after the log is read puts what the program printed into the message.
				fail("java " + String.join(" ", arguments) + " still ran after " + LIMIT_SECONDS + " s:\n" + output);
			}
			return new ProgramRun(process.exitValue(), output);
		} finally {
			// The log is deleted even when the test fails.
			Files.delete(log);
		}
	}

	/**
	 * Runs java as {@link #java(Path, String, String...)} does a program that does not end by itself: once
	 * what it printed holds the text, the program is stopped; fails the test when the text has not come
	 * within the time limit.
	 */
	public static ProgramRun javaUntil(Path folder, String text, String... arguments) throws Exception {
		Path log = Files.createTempFile("program", ".log");
		try {
			Process process = start(folder, null, log, arguments);
			long end = System.currentTimeMillis() + LIMIT_SECONDS * 1000;
			// Stops when the text appears, the program ends or the limit passes; the whole log is
			// read again every 100 ms.
			while (!new String(Files.readAllBytes(log), Charset.defaultCharset()).contains(text) && process.isAlive()
					&& System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			// The program is always stopped, even after the text came, so the exit code is that of
			// the stop.
			process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
			String output = new String(Files.readAllBytes(log), Charset.defaultCharset());
			// Only the missing text fails the run, so a program that ended by itself after
			// printing it passes.
			if (!output.contains(text)) {
				fail("java " + String.join(" ", arguments) + " did not print \"" + text + "\":\n" + output);
			}
			return new ProgramRun(process.exitValue(), output);
		} finally {
			Files.delete(log);
		}
	}

	/** Starts java with the test's class path and the arguments in the folder, its output into the log. */
	private static Process start(Path folder, String input, Path log, String... arguments) throws Exception {
		// The java of the running JVM, so the program runs on the same Java as the test.
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classPath()));
		command.addAll(List.of(arguments));
		// Standard error is merged into the same log.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile());
		if (folder != null) {
			builder.directory(folder.toFile());
		}
		Process process = builder.start();
		// Standard input is always closed, so a program that reads it sees its end after the input
		// instead of waiting.
		try (OutputStream in = process.getOutputStream()) {
			if (input != null) {
				in.write(input.getBytes(StandardCharsets.UTF_8));
			}
		}
		return process;
	}

	/**
	 * The test's class path, its folders made absolute for a program started in another folder, with the
	 * program's classes first, as the README's command has them.
	 */
	private static String classPath() throws Exception {
		// The program's classes come first, and distinct drops their later copy; entries are made
		// absolute because the program may run in another folder.
		String classes = Path.of(Log.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		return Stream.concat(Stream.of(classes), Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
				.map(entry -> Path.of(entry).toAbsolutePath().toString())).distinct().collect(Collectors.joining(File.pathSeparator));
	}
}
