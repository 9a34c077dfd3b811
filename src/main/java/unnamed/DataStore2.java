package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

/** The folder in which the data files of a locator are kept. */
public class DataStore2 {

	private final Path folder;

	public DataStore2(Path folder) {
		this.folder = folder;
	}

	/**
	 * Saves what is known of a capture beside pictures exported from it: its metadata as a properties
	 * file, with the format of the pictures ({@code imageFormat}).
	 *
	 * @param file the file to write
	 * @param capture the capture
	 * @param format the format the pictures were written in
	 * @throws IOException when the file can't be written
	 */
	public static void store(Path file, AudioFile capture, ImageFormat format) throws IOException {
		Properties values = new Properties();
		for (Map.Entry<Object, Object> entry : capture.getProperties().entrySet()) {
			values.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		values.setProperty("name", capture.getName());
		values.setProperty("imageFormat", format.name());
		try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
			values.store(out, capture.getPath() != null ? capture.getPath().toString() : capture.getName());
		}
	}

	@Override
	public String toString() {
		return String.valueOf(folder);
	}
}
