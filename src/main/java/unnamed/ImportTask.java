package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * Reads the files below a folder as entries: each file's {@code KEY=VALUE} lines become the properties
 * of a {@link FileEntry2}, kept under the entry's key, the file's name without its extension, or,
 * when a key property is named, the value of that property (upper case either way). The status label
 * tells how many entries were read; the progress panel shows the reading.
 */
public class ImportTask {

	private final File root;

	private final JLabel statusLabel;

	/** the property whose value keys an entry; null: the file's name keys it */
	private final String keyProperty;

	private final ProgressPanel progress;

	private final ImportIterator entries = new ImportIterator();

	/**
	 * @param root the folder to read
	 * @param statusLabel shows how many entries were read
	 * @param keyProperty the property whose value keys an entry; null or empty: the file's name
	 * @param progress shows the reading; may be null
	 */
	public ImportTask(File root, JLabel statusLabel, String keyProperty, ProgressPanel progress) {
		this.root = root;
		this.statusLabel = statusLabel;
		this.keyProperty = keyProperty == null || keyProperty.isEmpty() ? null : keyProperty;
		this.progress = progress;
	}

	/**
	 * Reads the entries of the files below the folder (or of the one file) in place of those read
	 * before.
	 *
	 * @param folder the folder (or file) to read; null reads the task's folder
	 * @return the number of entries read
	 */
	public int startImport(File folder) {
		File from = folder == null ? root : folder;
		entries.clear();
		List<File> files = new java.util.ArrayList<>();
		collect(from, files);
		if (progress != null) {
			progress.setVisible(true);
			ProgressPanel.restart(progress, "Reading " + from);
		}
		int done = 0;
		for (File file : files) {
			try {
				FileEntry2 entry = read(file);
				entries.put(keyOf(entry), entry);
			} catch (IOException e) {
				Log.logger.error("Can't read " + file + ": " + e.getMessage());
			}
			done++;
			ProgressPanel.setProgressValue(progress, 100.0 * done / files.size());
		}
		if (progress != null) {
			progress.setVisible(false);
		}
		if (statusLabel != null) {
			statusLabel.setText(entries.size() + " entries read from " + from);
		}
		Log.logger.info(entries.size() + " entries read from " + from);
		return entries.size();
	}

	/** Same as {@link #startImport(File)}. */
	public int load(File folder) {
		return startImport(folder);
	}

	/** The entries read last, each under its key. */
	public ImportIterator getEntries() {
		return entries;
	}

	private static void collect(File from, List<File> files) {
		if (from.isFile()) {
			files.add(from);
			return;
		}
		File[] found = from.listFiles();
		if (found == null) {
			return;
		}
		Arrays.sort(found, Comparator.comparing(File::getName));
		for (File file : found) {
			collect(file, files);
		}
	}

	/** Reads the properties of the file's {@code KEY=VALUE} lines (other lines are passed over). */
	private static FileEntry2 read(File file) throws IOException {
		FileEntry2 entry = new FileEntry2(file);
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
			int equals = line.indexOf('=');
			if (equals > 0) {
				entry.getAttributes().put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
			}
		}
		return entry;
	}

	private String keyOf(FileEntry2 entry) {
		String key = null;
		if (keyProperty != null) {
			key = entry.getAttributes().getString(keyProperty, null);
		}
		if (key == null || key.isEmpty()) {
			String name = entry.getFile().getName();
			int dot = name.lastIndexOf('.');
			key = dot > 0 ? name.substring(0, dot) : name;
		}
		return key.toUpperCase(Locale.ROOT);
	}
}
