package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Writes the shapes of one group of an export to the group's file in the export folder,
 * {@code <group>.txt}: for each shape a line with its name in brackets, then its items, one
 * tab-separated line each.
 */
public final class GroupWriter {

	private GroupWriter() {
	}

	/**
	 * Writes the group's file. Tells the reporter what it wrote or why it could not, and answers
	 * whether the file was written.
	 */
	public static boolean writeGroup(Path dir, String group, List<ColumnHandler> shapes, Messages2 reporter) {
		Path file = dir.resolve(group + ".txt");
		try (BufferedWriter writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
			for (ColumnHandler shape : shapes) {
				writer.write("[" + shape.getName() + "]");
				writer.newLine();
				shape.writeText(writer);
			}
		} catch (IOException e) {
			reporter.error("Could not write " + file + ": " + e.getMessage());
			return false;
		}
		reporter.info("Wrote " + shapes.size() + " shapes to " + file);
		return true;
	}
}
