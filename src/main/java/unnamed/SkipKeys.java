package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keys that are skipped, and the writing of keys that skips repeated ones.
 * <p>
 * {@link #KEYS} are the parameters of a map that its configuration reads itself (the kind of
 * scene, the map file, its orientation, its scale and the output name): they are not handed on
 * to the scene as options. {@link #write} writes the key (id) of each scan of a list once into a
 * key file, skipping the scans whose key was written already.
 */
public class SkipKeys {

	/** The map parameters that are not handed on to the scene as options. */
	public static final String[] KEYS = { "type", "map_file_name", "yaw", "pitch", "roll", "scale", "output" };

	/**
	 * Writes the key of each scan into the file, a line each, once: a scan whose key was written
	 * already is skipped. The report gets a line for each skipped scan, and with {@code verbose}
	 * one for each key written, and a last line with the count.
	 *
	 * @return the number of keys written; -1 when the file can't be written (the report says why)
	 */
	public static int write(List<AudioFile> scans, File file, boolean verbose, StringBuilder report) {
		Set<String> keys = new LinkedHashSet<>();
		for (AudioFile scan : scans) {
			String key = scan.getId();
			if (!keys.add(key)) {
				report.append("skipped ").append(scan.getName()).append(": key ").append(key).append(" repeated\n");
			} else if (verbose) {
				report.append("key ").append(key).append('\n');
			}
		}
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			for (String key : keys)
				out.println(key);
		} catch (IOException e) {
			report.append("can't write ").append(file).append(": ").append(e.getMessage()).append('\n');
			return -1;
		}
		report.append(keys.size()).append(" keys written to ").append(file).append('\n');
		return keys.size();
	}
}
