package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A log file summed up as one row of a report: the file's name, the times of
 * its first and last entry, the number of entries and how many of them are
 * errors, warnings, infos and debug messages. An entry is a line that starts
 * the way {@link Log} writes them, {@code yyyy-MM-dd HH:mm:ss.SSS LEVEL [thread] message};
 * the other lines (stack traces) belong to the entry before them.
 */
public class LicenceLogFile {

	private static final Pattern ENTRY = Pattern
			.compile("^(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}) +([A-Z]+) +\\[");

	private final String name;
	private final char separator;
	private String first;
	private String last;
	private int entries;
	private int errors;
	private int warnings;
	private int infos;
	private int debugs;

	/**
	 * Reads the log file.
	 *
	 * @param file      the log file
	 * @param separator what separates the values of the row
	 * @throws IllegalArgumentException if the file cannot be read or holds no log entry
	 */
	public LicenceLogFile(File file, char separator) {
		this.name = file.getName();
		this.separator = separator;
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the log file " + file + ": " + e);
		}
		for (String line : lines) {
			Matcher m = ENTRY.matcher(line);
			if (!m.find()) {
				continue;
			}
			if (first == null) {
				first = m.group(1);
			}
			last = m.group(1);
			entries++;
			switch (m.group(2)) {
			case "ERROR":
			case "FATAL":
				errors++;
				break;
			case "WARN":
				warnings++;
				break;
			case "INFO":
				infos++;
				break;
			default:
				debugs++;
				break;
			}
		}
		if (entries == 0) {
			throw new IllegalArgumentException("No log entries in " + file);
		}
	}

	/** @return the row, ended by a line separator */
	@Override
	public String toString() {
		return name + separator + first + separator + last + separator + entries + separator + errors + separator
				+ warnings + separator + infos + separator + debugs + System.lineSeparator();
	}
}
