package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Whether the program runs in its diagnostics mode ({@code -Ddiagnostics=true}), where errors go to
 * the log only.
 */
public final class DebugFlags {

	private DebugFlags() {
	}

	/** Whether the diagnostics mode is on. */
	public static boolean isEnabled() {
		return Diagnostics.get().isEnabled();
	}
	/**
	 * Checks a file before it is imported: that it is a file with something in it.
	 *
	 * @param path the file
	 * @return whether the file can be imported
	 * @throws IOException when the file can't be read
	 */
	public static boolean check(String path) throws IOException {
		Path file = Paths.get(path);
		if (!Files.isRegularFile(file)) {
			return false;
		}
		try (InputStream in = Files.newInputStream(file)) {
			return in.read() >= 0;
		}
	}
}
