package unnamed;

/**
 * The columns of a file table ({@link RecordTableModel2}), in their order: the ones shown first,
 * then the ones that the windows hide.
 */
public enum ColumnType {

	FILETYPE("Type"),
	FILENAME("File"),
	OUTPUTNAME("New name"),
	POSITION("Position"),
	STATUS("Status"),
	COMMENT("Scan"),
	FILEPATH("Path"),
	FILEEXT("Extension"),
	ID("Number"),
	STATE("State");

	private final String title;

	ColumnType(String title) {
		this.title = title;
	}

	/** The index of the column in the table model. */
	public int getIndex() {
		return ordinal();
	}

	/** Same as {@link #getIndex()}. */
	public int index() {
		return getIndex();
	}

	/** The heading of the column. */
	public String getTitle() {
		return title;
	}
}
