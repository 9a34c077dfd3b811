package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

import geometry.Displacement;

/**
 * A row of a file table for one scan of an E57 file: the file is renamed, and the row builds the new
 * name from the parts that the naming options choose.
 */
public class RenamableSource extends ArchiveSource {

	private final String layerName;

	/**
	 * Reads the scan's position from the file.
	 *
	 * @param table the table of the row
	 * @param file the E57 file
	 * @param layerName the name of the scan in the file
	 * @param outputName the name the file gets until {@link #setOutputName} gives another
	 * @param index the number of the row
	 * @param extractContent whether the file's XML part is written out when the file is read
	 */
	public RenamableSource(RecordTableModel2 table, File file, String layerName, String outputName, int index,
			boolean extractContent) {
		super(table, file, FileState.E57RGBBW, index, layerName);
		this.layerName = layerName;
		this.outputName = outputName;
		SampleLoader loader = SampleLoader.loadFile(file, extractContent);
		ClipLayer layer = loader == null ? null : loader.getObject(layerName);
		if (layer != null && layer.getOffset() != null) {
			Displacement offset = layer.getOffset();
			position = String.format(Locale.ROOT, "%.3f, %.3f, %.3f", offset.x, offset.y, offset.z);
		}
	}

	/**
	 * Builds a new name: the prefix and the chosen parts, joined by underscores. Characters that a file
	 * name can't have become underscores.
	 *
	 * @param number the number of the row
	 * @param fileName whether the name of the E57 file is a part
	 * @param withNumber whether the number is a part, with three digits at least
	 * @param scanName whether the name of the scan is a part
	 * @param date whether the date of the file (yyyyMMdd) is a part
	 * @param direction 0 or 1: the numbers count up; -1: they count down, the first row of the table
	 *        getting the highest number
	 * @param prefix the text that starts the name, may be empty
	 * @return the name, without extension
	 */
	public String buildName(int number, boolean fileName, boolean withNumber, boolean scanName, boolean date,
			int direction, String prefix) {
		List<String> parts = new ArrayList<>();
		if (!prefix.isEmpty()) {
			parts.add(prefix);
		}
		if (fileName) {
			parts.add(FilenameUtils.getBaseName(getFile().getName()));
		}
		if (scanName) {
			parts.add(layerName);
		}
		if (date) {
			parts.add(new SimpleDateFormat("yyyyMMdd").format(new Date(getFile().lastModified())));
		}
		if (withNumber) {
			parts.add(String.format("%03d", direction < 0 ? countDown(number) : number));
		}
		return String.join("_", parts).replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/**
	 * The number counted down: the number that the row at the mirrored place of the table has when the
	 * rows count up from the first. A row not in the table yet counts as its last.
	 */
	private int countDown(int number) {
		int row = table.indexOf(this);
		int rows = table.size();
		if (row < 0) {
			row = rows;
			rows++;
		}
		return number - row + (rows - 1 - row);
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	/** Same as {@link #getOutputName()}. */
	public String getBaseName() {
		return outputName;
	}
}
