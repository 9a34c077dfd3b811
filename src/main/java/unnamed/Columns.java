package unnamed;

/**
 * The columns of the item table of an {@link EditDialog}, in their order in the table model.
 */
public enum Columns {
	activeColumn("Active", Boolean.class),
	idColumn("Id", Long.class),
	nameColumn("Name", String.class),
	XColumn("X", Double.class),
	YColumn("Y", Double.class),
	ZColumn("Z", Double.class),
	commentColumn("Comment", String.class),
	editModeColumn("Editable", Boolean.class);

	private static Flag[] flags;

	final String title;
	final Class<?> type;

	Columns(String title, Class<?> type) {
		this.title = title;
		this.type = type;
	}

	/** The column's place in the table model. */
	public int getIndex() {
		return ordinal();
	}

	/** The flow flags of the item editor, null when none are set. */
	public static Flag[] flags() {
		return flags;
	}
}
