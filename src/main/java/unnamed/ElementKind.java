package unnamed;

/**
 * The kinds of elements a project keeps apart from its scene: each kind has a code that its
 * elements carry, and the table (with the column that links a row to its parent element) that the
 * project's store keeps them in.
 */
public enum ElementKind
{
	/** the files imported into the project */
	ImportedFiles(1, "IMPORTED_FILES"),

	/** the files the project loads when it opens */
	AutoloadFiles(2, "AUTOLOAD_FILES"),

	/** the tags set on the project's elements */
	TagElements(3, "TAG_ELEMENTS"),

	/** the documents the project subscribes to in the shared store */
	Subscriptions(4, "SUBSCRIPTIONS"),

	/** the documents sent for validation */
	ValidationProcess(5, "VALIDATION_PROCESS");

	/** The column that holds the id of a row's parent element, in each kind's table. */
	public static final String PARENT_COLUMN = "PARENT_ID";

	private final int code;
	private final String table;

	ElementKind(int code, String table)
	{
		this.code = code;
		this.table = table;
	}

	/** The code that the elements of this kind carry. */
	public int getCode()
	{
		return code;
	}

	/** Same as {@link #getCode()}. */
	public int getKindCode()
	{
		return getCode();
	}

	/** The table of the store that holds the elements of this kind. */
	public String getTable()
	{
		return table;
	}

	/** The column of {@link #getTable()} that links a row to its parent element. */
	public String getColumn()
	{
		return PARENT_COLUMN;
	}
}
