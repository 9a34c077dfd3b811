package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;

import geometry.Displacement;
import geometry.Options;

/**
 * A row of a file table ({@link RecordTableModel2}): an input file of a kind, its number, its state
 * ({@link ItemStatus}), the name it gets in the output folder, the position of its scan and a
 * comment, with the progress panel of the job that works on it.
 */
public class ArchiveSource {

	/** the position of a row whose scan has none */
	public static final String NO_POSITION = "-";

	private static Logger2[] loggers;

	protected final RecordTableModel2 table;
	private final File file;
	private final FileState type;
	private final String comment;
	private int index;
	private int status = ItemStatus.UNDEFINED.getCode();
	protected String outputName;
	protected String position = NO_POSITION;
	private ProgressPanel progressListener;
	private String id;
	private String details = "";

	/** the parts of the output name and the position check, as {@link #applyOptions} chose them */
	private boolean withNumber;
	private boolean withScanName;
	private boolean withFileName = true;
	private boolean withDate;
	private boolean checkPosition = true;
	private boolean replaceSpaces = true;

	/** the state the row's job ended in ({@link #setState(int)}); -1 before it ended */
	private int state = -1;

	/**
	 * @param table the table of the row
	 * @param file the input file
	 * @param type the kind of the file
	 * @param index the number of the row
	 * @param comment the text of the comment column
	 */
	public ArchiveSource(RecordTableModel2 table, File file, FileState type, int index, String comment) {
		this.table = table;
		this.file = file;
		this.type = type;
		this.index = index;
		this.comment = comment;
		this.outputName = FilenameUtils.getBaseName(file.getName());
	}

	/**
	 * A row of an entry of an import ({@link FileImportFrame}), under its key.
	 *
	 * @param table the table of the row
	 * @param file the file of the entry
	 * @param type the kind of the file
	 * @param id the key of the entry
	 * @param status the number of the row's state, see {@link ItemStatus}
	 * @param position the position of the entry; negative for none
	 * @param details what the import found out about the entry
	 */
	public ArchiveSource(RecordTableModel2 table, File file, FileState type, String id, int status, int position,
			String details) {
		this(table, file, type, -1, "");
		this.id = id;
		this.status = status;
		this.position = position < 0 ? NO_POSITION : String.valueOf(position);
		this.details = details;
	}

	public static Logger2[] getLoggers() {
		return loggers;
	}

	public File getFile() {
		return file;
	}

	/** Same as {@link #getFile()}. */
	public File getSourceFile() {
		return file;
	}

	/** The name of the input file. */
	public String getName() {
		return file.getName();
	}

	/** The key of the row's entry; without one, its number. */
	public String getId() {
		return id != null ? id : String.valueOf(index);
	}

	/** The folder of the file. */
	public String getFilePath() {
		return file.getAbsoluteFile().getParent();
	}

	/** Same as {@link #getName()}. */
	public String getFileName() {
		return getName();
	}

	/** The extension of the file's name, without its dot. */
	public String getFileExtension() {
		return FilenameUtils.getExtension(file.getName());
	}

	/** Same as {@link #getType()}. */
	public FileState getState() {
		return type;
	}

	/** What an import found out about the row's entry. */
	public String getDetails() {
		return details;
	}

	public FileState getType() {
		return type;
	}

	public String getComment() {
		return comment;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** The number of the row's state, see {@link ItemStatus}. */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** The page of the row's file that its job reads: the row's number. */
	public int getPageIndex() {
		return index;
	}

	/**
	 * Shows how far the row's job has come on its progress panel.
	 *
	 * @param value the percentage done
	 */
	public void setProgress(int value) {
		getProgressListener().setProgressExact(value);
	}

	/**
	 * Shows what the row's job is doing on its progress panel.
	 *
	 * @param text the step
	 */
	public void setStatus(String text) {
		getProgressListener().setLabelText(text);
	}

	/** The image format of the row's file, by its extension. */
	public ImageFormat getFormat() {
		return ImageFormat.fromFile(file);
	}

	/** The name the file gets in the output folder, without extension. */
	public String getOutputName() {
		return outputName;
	}

	/** The position of the scan as text, or {@link #NO_POSITION}. */
	public String getPosition() {
		return position;
	}

	/** The panel that shows the progress of the row's job, made when it is first asked for. */
	public ProgressPanel getProgressListener() {
		if (progressListener == null) {
			progressListener = new ProgressPanel(false);
		}
		return progressListener;
	}

	/**
	 * Checks the row: it is ready when its file can be read, else its file is missing. The options
	 * don't restrict the rows of this kind.
	 *
	 * @param filter the options of the job
	 * @return whether the state of the row changed
	 */
	public boolean applyFilter(Limits filter) {
		int checked = file.canRead() ? ItemStatus.READY.getCode() : ItemStatus.MISSING.getCode();
		boolean changed = checked != status;
		status = checked;
		return changed;
	}

	/**
	 * The rows of an E57 file for the scan export ({@link ScanWindow}): one a scan, with the scan's name
	 * as comment, the position of its pose, and the kind {@link FileState#E57RGBBW} when it has colour
	 * (else {@link FileState#E57}); each gets the next number of the counter and its output name from
	 * the naming options. Another file, or one that can't be read, gives none.
	 *
	 * @param file a file
	 * @param counter the number of the first row, advanced for each row
	 * @param options the export options ({@link Limits#intensity}: the file's XML part is written beside it)
	 * @param table the table of the rows
	 * @param number whether the number is a part of the output name
	 * @param scanName whether the name of the scan is a part
	 * @param fileName whether the name of the file is a part
	 * @param date whether the date of the file is a part
	 * @param checkPosition whether the row's position is compared with the others' ({@link #findDuplicates})
	 * @param replaceSpaces whether spaces in the output name become underscores
	 * @return the rows, none for a file that holds no scans
	 */
	public static List<ArchiveSource> collect(File file, Counter counter, Limits options, RecordTableModel2 table,
			boolean number, boolean scanName, boolean fileName, boolean date, boolean checkPosition,
			boolean replaceSpaces) {
		List<ArchiveSource> rows = new ArrayList<>();
		if (!file.isFile() || !"e57".equalsIgnoreCase(FilenameUtils.getExtension(file.getName()))) {
			Log.logger.info("Not an E57 file: " + file);
			return rows;
		}
		SampleLoader loader = SampleLoader.loadFile(file, options.intensity);
		if (loader == null) {
			return rows;
		}
		for (ClipLayer layer : loader.getLayers()) {
			ArchiveSource row = new ArchiveSource(table, file, layer.hasShadow ? FileState.E57RGBBW : FileState.E57,
					counter.count(), layer.getLabel());
			Displacement offset = layer.getOffset();
			if (offset != null) {
				row.position = String.format(Locale.ROOT, "%.3f, %.3f, %.3f", offset.x, offset.y, offset.z);
			}
			row.applyOptions(counter.count(), number, scanName, fileName, date, checkPosition, replaceSpaces);
			rows.add(row);
			counter.increment();
		}
		return rows;
	}

	/**
	 * Numbers the row and builds its output name from the chosen parts, in this order: the file's
	 * name, the scan's name, the file's date (yyyyMMdd) and the number (three digits at least), joined
	 * by underscores. Characters that a file name can't have become underscores; without any part the
	 * name is the file's.
	 *
	 * @param index the number of the row
	 * @param number whether the number is a part
	 * @param scanName whether the name of the scan is a part
	 * @param fileName whether the name of the file is a part
	 * @param date whether the date of the file is a part
	 * @param checkPosition whether the row's position is compared with the others'
	 * @param replaceSpaces whether spaces become underscores
	 */
	public void applyOptions(int index, boolean number, boolean scanName, boolean fileName, boolean date,
			boolean checkPosition, boolean replaceSpaces) {
		this.index = index;
		this.withNumber = number;
		this.withScanName = scanName;
		this.withFileName = fileName;
		this.withDate = date;
		this.checkPosition = checkPosition;
		this.replaceSpaces = replaceSpaces;
		List<String> parts = new ArrayList<>();
		if (withFileName) {
			parts.add(FilenameUtils.getBaseName(file.getName()));
		}
		if (withScanName && !comment.isEmpty()) {
			parts.add(comment);
		}
		if (withDate) {
			parts.add(new SimpleDateFormat("yyyyMMdd").format(new Date(file.lastModified())));
		}
		if (withNumber) {
			parts.add(String.format("%03d", index));
		}
		String name = parts.isEmpty() ? FilenameUtils.getBaseName(file.getName()) : String.join("_", parts);
		name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
		outputName = this.replaceSpaces ? name.replaceAll("\\s", "_") : name;
	}

	/**
	 * Marks the rows whose output name another row has too ({@link ItemStatus#DUPLICATENAME}; a row
	 * marked so before that has a name of its own again is ready) and finds the rows that keep an export
	 * from starting: not checked yet, with a duplicate name, a missing file or a failed job.
	 *
	 * @param rows the rows of a table
	 * @param found the list the rows found are added to; null for a new one
	 * @return the rows found
	 */
	public static List<ArchiveSource> findProblems(List<ArchiveSource> rows, List<ArchiveSource> found) {
		List<ArchiveSource> problems = found != null ? found : new ArrayList<>();
		for (ArchiveSource row : rows) {
			boolean duplicate = false;
			for (ArchiveSource other : rows) {
				if (other != row && other.outputName.equalsIgnoreCase(row.outputName)) {
					duplicate = true;
					break;
				}
			}
			if (duplicate) {
				row.status = ItemStatus.DUPLICATENAME.getCode();
			} else if (row.status == ItemStatus.DUPLICATENAME.getCode()) {
				row.status = ItemStatus.READY.getCode();
			}
			ItemStatus status = ItemStatus.fromCode(row.status);
			if (status == ItemStatus.UNDEFINED || status == ItemStatus.DUPLICATENAME || status == ItemStatus.MISSING
					|| status == ItemStatus.FAILED) {
				problems.add(row);
			}
		}
		return problems;
	}

	/**
	 * Marks the rows that have the position of another row ({@link ItemStatus#DUPLICATEPOSITION}); only
	 * rows that check their position and have one count, and only ready rows are marked (a row marked
	 * so before is ready again first).
	 *
	 * @param rows the rows of a table
	 * @param found the list the marked rows are added to; null for a new one
	 * @return the marked rows
	 */
	public static List<ArchiveSource> findDuplicates(List<ArchiveSource> rows, List<ArchiveSource> found) {
		List<ArchiveSource> duplicates = found != null ? found : new ArrayList<>();
		for (ArchiveSource row : rows) {
			if (row.status == ItemStatus.DUPLICATEPOSITION.getCode()) {
				row.status = ItemStatus.READY.getCode();
			}
		}
		for (ArchiveSource row : rows) {
			if (!row.checkPosition || NO_POSITION.equals(row.position) || row.status != ItemStatus.READY.getCode()) {
				continue;
			}
			for (ArchiveSource other : rows) {
				if (other != row && other.checkPosition && other.position.equals(row.position)) {
					row.status = ItemStatus.DUPLICATEPOSITION.getCode();
					duplicates.add(row);
					break;
				}
			}
		}
		return duplicates;
	}

	/**
	 * Makes the output folder of an export, with the folders above it.
	 *
	 * @param dir the folder
	 * @throws IOException when it can't be made or written to
	 */
	public static void prepareOutput(Path dir) throws IOException {
		Files.createDirectories(dir);
		if (!Files.isWritable(dir)) {
			throw new IOException("The output folder " + dir + " can't be written to");
		}
	}

	/** Same as {@link #getStatus()}. */
	public int getStatusCode() {
		return status;
	}

	/** The value the row stands for: its output name. */
	public String getValue() {
		return outputName;
	}

	/** Same as {@link #getType()}. */
	public FileState getFileState() {
		return type;
	}

	/** The folder of the file. */
	public Path getSourcePath() {
		return file.getAbsoluteFile().getParentFile().toPath();
	}

	/** Same as {@link #getPosition()}. */
	public String getLocation() {
		return position;
	}

	/** The state the row's job ended in, or -1 before it ended. */
	public int getResultCode() {
		return state;
	}

	/**
	 * Records the state the row's job ended in: 1 when it ran.
	 *
	 * @param state the state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/** 1 when the row's job ran and wrote its images, 0 when it ran and failed, -1 before it ran. */
	public int getOutcome() {
		if (state == -1) {
			return -1;
		}
		return state == 1 && status == ItemStatus.DONE.getCode() ? 1 : 0;
	}

	/**
	 * Writes the images of the row's scan into a folder, named by the row's output name: the colour
	 * image ({@code _color}) when the options ask for it ({@link Limits#first}) and the scan has colour,
	 * the intensity image ({@code _intensity}, {@link Limits#second}) when it has intensities, and the
	 * depth image ({@code _depth}, {@link Limits#third}), the farther a point the brighter. A pixel is a
	 * row and column of the scan; pixels without a valid point stay black, or transparent with
	 * {@code alpha}. An image higher than {@link Limits#height} is scaled down to it. The row is
	 * {@link ItemStatus#RUNNING} meanwhile, then {@link ItemStatus#DONE}, or {@link ItemStatus#FAILED}.
	 *
	 * @param target the folder
	 * @param format the image format, by its extension (png, jpg...)
	 * @param settings the options of the images
	 * @param alpha whether the images have a transparent background (a format with alpha, like png)
	 * @param worker the task that shows the progress
	 * @throws IOException when the format is unknown, the scan can't be read, no image is chosen or an
	 *         image can't be written
	 */
	public void export(Path target, String format, Limits settings, boolean alpha, ProgressWorker worker)
			throws IOException {
		status = ItemStatus.RUNNING.getCode();
		try {
			String extension = format.trim().toLowerCase(Locale.ROOT);
			if (extension.isEmpty() || !ImageIO.getImageWritersBySuffix(extension).hasNext()) {
				throw new IOException("No image format " + format);
			}
			SampleLoader loader = SampleLoader.loadFile(file, settings.intensity);
			ClipLayer layer = loader == null ? null : loader.getObject(comment);
			if (layer == null || !layer.isValid()) {
				throw new IOException(file + " holds no scan " + comment + " in rows and columns");
			}
			// the columns of the scan go across, its rows down (as SampleLoader writes its images)
			int width = layer.getRowCount();
			int height = layer.getColumnCount();
			int type = alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
			BufferedImage colour = settings.first && layer.hasShadow ? new BufferedImage(width, height, type) : null;
			BufferedImage intensity = settings.second && layer.hasGlow ? new BufferedImage(width, height, type) : null;
			float[] ranges = settings.third ? new float[width * height] : null;
			if (colour == null && intensity == null && ranges == null) {
				throw new IOException("The settings choose no image that the scan " + comment + " has");
			}
			int[] positionColumns = new int[3];
			boolean cartesian = layer.fillIndices(positionColumns);
			float intensityRange = layer.startOpacity - layer.endOpacity;
			Options point = new Options();
			long[] read = { 0 };
			loader.streamBlocks(layer, block -> {
				for (int i = 0; i < block.offset; i++) {
					int invalid = layer.hasBorder ? block.getValueAt(i, layer.extraIndex0).intValue() : 0;
					int x = block.getValueAt(i, layer.limitIndex).intValue();
					int y = height - 1 - block.getValueAt(i, layer.stepIndex).intValue();
					if (invalid == 2 || x < 0 || x >= width || y < 0 || y >= height) {
						continue;
					}
					if (colour != null) {
						int r = block.getValueAt(i, layer.strokeIndex).intValue() & 0xFF;
						int g = block.getValueAt(i, layer.offsetIndex).intValue() & 0xFF;
						int b = block.getValueAt(i, layer.extentIndex).intValue() & 0xFF;
						colour.setRGB(x, y, 0xFF000000 | r << 16 | g << 8 | b);
					}
					if (intensity != null) {
						float value = intensityRange == 0 ? 1f
								: (block.getValueAt(i, layer.fillIndex).floatValue() - layer.endOpacity) / intensityRange;
						int grey = Math.round(255 * Math.max(0f, Math.min(1f, value)));
						intensity.setRGB(x, y, 0xFF000000 | grey << 16 | grey << 8 | grey);
					}
					if (ranges != null && invalid == 0) {
						block.readVector(i, positionColumns, cartesian, point);
						ranges[y * width + x] = (float) Math.sqrt(point.x * point.x + point.y * point.y + point.z * point.z);
					}
				}
				read[0] += block.offset;
				worker.updateProgress(90f * read[0] / Math.max(1, layer.count));
			}, 1000, -1);
			if (colour != null) {
				write(colour, target, "_color", extension, settings);
			}
			if (intensity != null) {
				write(intensity, target, "_intensity", extension, settings);
			}
			if (ranges != null) {
				write(depthImage(ranges, width, height, type), target, "_depth", extension, settings);
			}
			worker.updateProgress(100f);
			status = ItemStatus.DONE.getCode();
		} catch (IOException e) {
			status = ItemStatus.FAILED.getCode();
			throw e;
		} catch (Exception e) {
			status = ItemStatus.FAILED.getCode();
			throw new IOException("Can't export the scan " + comment + " of " + file + ": " + e, e);
		}
	}

	/** The depth image of the ranges: grey from black (no range) to white (the farthest point). */
	private static BufferedImage depthImage(float[] ranges, int width, int height, int type) {
		float farthest = 0;
		for (float range : ranges) {
			farthest = Math.max(farthest, range);
		}
		BufferedImage image = new BufferedImage(width, height, type);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float range = ranges[y * width + x];
				if (range > 0) {
					int grey = Math.round(255 * range / farthest);
					image.setRGB(x, y, 0xFF000000 | grey << 16 | grey << 8 | grey);
				}
			}
		}
		return image;
	}

	private void write(BufferedImage image, Path target, String suffix, String extension, Limits settings)
			throws IOException {
		BufferedImage scaled = image;
		if (settings.height > 0 && image.getHeight() > settings.height) {
			int width = Math.max(1, (int) Math.round((double) image.getWidth() * settings.height / image.getHeight()));
			scaled = ImageIo.resize(image, width, settings.height);
		}
		File out = target.resolve(outputName + suffix + "." + extension).toFile();
		if (!ImageIO.write(scaled, extension, out)) {
			throw new IOException("Can't write " + out + " as " + extension);
		}
		Log.logger.info("Wrote " + out);
	}
}
