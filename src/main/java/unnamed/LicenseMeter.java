package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The meter of a licensed feature ({@link Checks2#getMeter(String)}): how many uses the licence
 * allows, and how many of them are used. The used counts are kept in a properties file of the
 * licence folder, one line a feature, so that they go on from run to run.
 */
public class LicenseMeter {

	private final String feature;
	private final int total;
	private final Path store;

	/**
	 * @param feature the name of the feature
	 * @param total the number of uses the licence allows
	 * @param store the file of the used counts; null for a meter that keeps none
	 */
	public LicenseMeter(String feature, int total, Path store) {
		this.feature = feature;
		this.total = total;
		this.store = store;
	}

	/** The name of the feature. */
	public String getFeature() {
		return feature;
	}

	/** The number of uses the licence allows. */
	public int getTotal() {
		return total;
	}

	/** The number of uses left. */
	public int getAvailable() {
		return Math.max(0, total - used(read()));
	}

	/**
	 * Counts uses against the meter.
	 *
	 * @param count the number of uses
	 * @return whether they were available and are counted
	 */
	public synchronized boolean consume(int count) {
		Properties counts = read();
		int used = used(counts);
		if (counts == null || store == null || count > total - used) {
			return false;
		}
		counts.setProperty(feature, String.valueOf(used + count));
		try (OutputStream out = Files.newOutputStream(store)) {
			counts.store(out, "Uses of the licence meters");
			return true;
		} catch (IOException e) {
			Log.logger.error("Can't count the use of " + feature + " in " + store + ": " + e.getMessage());
			return false;
		}
	}

	private int used(Properties counts) {
		if (counts == null) {
			// counts that can't be read count as all uses
			return total;
		}
		try {
			return Integer.parseInt(counts.getProperty(feature, "0").trim());
		} catch (NumberFormatException e) {
			// a count that can't be read counts as all uses
			return total;
		}
	}

	/** The used counts, or null when their file can't be read. */
	private Properties read() {
		Properties counts = new Properties();
		if (store != null && Files.isRegularFile(store)) {
			try (InputStream in = Files.newInputStream(store)) {
				counts.load(in);
			} catch (IOException e) {
				Log.logger.error("Can't read the licence meters in " + store + ": " + e.getMessage());
				return null;
			}
		}
		return counts;
	}
}
