package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

	/**
	 * Packs the folder an export wrote into its scene file, the folder's path with the extension: the
	 * header ({@link HeaderReader#writeHeader}), then the files of the folder, in the order of their names.
	 *
	 * @param folder    the folder the export wrote
	 * @param header    the header of the scene file
	 * @param extension the extension of the scene file
	 * @return whether the scene file was written
	 */
	public static Boolean process(Path folder, String header, FileExtensionImpl extension) {
		Path target = Paths.get(folder.toString() + extension);
		List<Path> files;
		try (Stream<Path> entries = Files.list(folder)) {
			files = entries.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
		try (OutputStream file = Files.newOutputStream(target); DataOutputStream out = new DataOutputStream(file)) {
			HeaderReader.writeHeader(out, header != null ? header : "");
			for (Path part : files) {
				Files.copy(part, out);
			}
			return true;
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
	}
}
