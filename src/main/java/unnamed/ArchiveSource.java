package unnamed;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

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
}
