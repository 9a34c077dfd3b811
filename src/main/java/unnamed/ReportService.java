package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Writes the report of a file check: under its title, for each part of the check
 * ({@link Category2}) the findings that are not passed over (those of a header that is right are),
 * each with its key and code, and the number of findings.
 */
public class ReportService {

	/**
	 * @param source the findings
	 * @param target the report file, replaced when it is there
	 * @param label  the title of the report
	 * @return whether the report was written
	 */
	public boolean run(FindingSource source, Path target, String label) {
		if (source == null || target == null) {
			Log.logger.error("No report is written: nothing was checked");
			return false;
		}
		int count = 0;
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(target, StandardCharsets.UTF_8))) {
			out.println("Findings of " + label);
			for (Category2 category : Category2.values()) {
				List<Finding> findings = source.getFindings(category);
				for (Finding finding : findings) {
					if (!finding.isIgnored()) {
						out.println(category.getName() + ": " + finding.getKey() + " (" + finding.getCode() + ")");
						count++;
					}
				}
			}
			out.println(count + " findings");
		} catch (IOException e) {
			Log.logger.error("Cannot write the report " + target + ": " + e.getMessage());
			return false;
		}
		Log.logger.info("Report of " + count + " findings written to " + target);
		return true;
	}
}
