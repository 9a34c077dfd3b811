package unnamed;

import java.io.DataOutput;
import java.io.IOException;

/**
 * The header of a scene file (an {@code .msz} archive, see {@link DocumentLoader}): the text of
 * {@code key=value} lines that the export wrote ({@link ExportTask2}), at the start of the file. The
 * loader reads from it the scene's name ({@code name}), title, units and tags.
 */
public final class HeaderReader {

	/** The key of the scene's name, which a header must have. */
	private static final String NAME_KEY = "name";

	/** The flags of the loaders' debugging hooks; null when they are off. */
	private static String[] flags;

	private HeaderReader() {
	}

	public static void setFlags(String[] newFlags) {
		flags = newFlags;
	}

	public static String[] getFlags() {
		return flags;
	}

	/**
	 * Writes the header text at the start of a scene file.
	 *
	 * @param out  where to write
	 * @param text the header: {@code key=value} lines
	 */
	public static void writeHeader(DataOutput out, String text) throws IOException {
		out.writeUTF(text);
	}

	/**
	 * Reads the header of a scene file.
	 *
	 * @param reader where to read
	 * @param extras where an error is told, may be null
	 * @return the header's values by key; null when the file has no header or the header names no scene
	 */
	public static PropertyMap readHeader(ArchiveReader reader, EntryExtras extras) {
		String text;
		try {
			text = reader.readUTF();
		} catch (IOException e) {
			report(extras, "The file has no scene header: "
					+ (e.getMessage() != null ? e.getMessage() : "it ends before one"));
			return null;
		}
		PropertyMap header = new PropertyMap();
		for (String line : text.split("\n")) {
			int equals = line.indexOf('=');
			if (equals > 0) {
				header.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		if (!header.containsKey(NAME_KEY)) {
			report(extras, "The header of the file names no scene");
			return null;
		}
		return header;
	}

	private static void report(EntryExtras extras, String message) {
		Log.logger.error(message);
		if (extras != null) {
			extras.add(EntryExtras.ERROR, message);
		}
	}
}
