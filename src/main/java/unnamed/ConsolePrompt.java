package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Questions and pauses on the console of a command-line tool, for when no
 * {@link java.io.Console} is attached; and the copy of a file that keeps the
 * file it replaces.
 */
public final class ConsolePrompt {

	private ConsolePrompt() {
	}

	/**
	 * Shows the message and waits until the user presses Enter (or the input
	 * ends).
	 */
	public static void pause(InputStream in, String message) {
		System.out.println(message);
		readLine(in);
	}

	/**
	 * Same as {@link #pause(InputStream, String)}.
	 */
	public static void prompt(InputStream in, String message) {
		pause(in, message);
	}

	/**
	 * Shows the message and waits for an answer.
	 *
	 * @return false when the input ended before an answer
	 */
	public static boolean confirm(InputStream in, String message, PrintStream out) {
		out.println(message);
		return readLine(in) != null;
	}

	/**
	 * Reads one line of the input, byte by byte, so nothing after it is taken
	 * from the stream.
	 *
	 * @return the line without its end and the blanks around it, or null when
	 *         the input has ended (or can't be read)
	 */
	public static String readLine(InputStream in) {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			int b = in.read();
			if (b == -1) {
				return null;
			}
			while (b != -1 && b != '\n') {
				line.write(b);
				b = in.read();
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return null;
		}
		return new String(line.toByteArray(), Charset.defaultCharset()).trim();
	}

	/**
	 * Copies a file into a folder; a file of the same name already there is
	 * moved into the backup folder first.
	 *
	 * @return 0 when the file was copied, 1 when it failed
	 */
	public static int run(String source, String folder, String backupFolder) {
		Path from = Paths.get(source);
		Path to = Paths.get(folder).resolve(from.getFileName());
		try {
			if (Files.exists(to)) {
				Files.move(to, Paths.get(backupFolder).resolve(to.getFileName()),
						StandardCopyOption.REPLACE_EXISTING);
			}
			Files.copy(from, to);
			return 0;
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
			return 1;
		}
	}
}
