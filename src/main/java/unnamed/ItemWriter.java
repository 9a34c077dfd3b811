package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

/**
 * Writes a class item to an item file: the program's own document file, which
 * {@link DocumentUtils#readItem} reads back (its id, name and dates).
 */
public class ItemWriter {

	private ItemWriter() {
	}

	/**
	 * Writes the item's file.
	 *
	 * @param item the item
	 * @param file the file written, replaced when it is there
	 * @throws IOException when the file can't be written
	 */
	public static void write(ClassItem item, File file) throws IOException {
		Properties properties = new Properties();
		properties.setProperty(DocumentUtils.ID, Long.toString(item.getId()));
		if (item.getName() != null) {
			properties.setProperty(DocumentUtils.NAME, item.getName());
		}
		put(properties, DocumentUtils.CREATED, item.getCreated());
		put(properties, DocumentUtils.MODIFIED, item.getUpdated());
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			properties.store(writer, item.getName());
		}
	}

	private static void put(Properties properties, String key, Date date) {
		if (date != null) {
			properties.setProperty(key, Long.toString(date.getTime()));
		}
	}
}
