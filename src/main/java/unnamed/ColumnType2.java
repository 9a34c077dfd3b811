package unnamed;

import java.util.Date;

/**
 * The columns of the import list ({@link ItemTableModel}), in their order, each with its heading
 * and the type of its values. The last constant stands for no column: an index of no column gives
 * it, and the table does not count it.
 */
public enum ColumnType2
{
	idColumn(0, "Id", String.class),
	fileNameColumn(1, "File", String.class),
	selectionColumn(2, "Import", Boolean.class),
	originColumn(3, "Origin", String.class),
	chargeColumn(4, "Charge", String.class),
	dateColumn(5, "Date", Date.class),
	projectNameColumn(6, "Project", String.class),
	projectIdColumn(7, "Project id", String.class),
	initialStateColumn(8, "Initial state", String.class),
	originUserColumn(9, "Sent by", String.class),
	originDateColumn(10, "Sent on", Date.class),
	stateColumn(11, "State", SyncState.class),
	nameColumn(12, "Name", String.class),
	subscriptionState(13, "Validation", String.class),
	importedIdColumn(14, "Imported as", String.class),
	filteredColumn(15, "Filtered", Boolean.class),
	refreshColumn(16, "Refresh", Boolean.class),
	ignoredColumn(17, "Ignored", Boolean.class),

	/** no column */
	unknownColumn(-1, "", Object.class);

	private final int index;
	private final String name;
	private final Class<?> valueType;

	ColumnType2(int index, String name, Class<?> valueType)
	{
		this.index = index;
		this.name = name;
		this.valueType = valueType;
	}

	/** The index of the column in the table model. */
	public int getIndex()
	{
		return index;
	}

	/** Same as {@link #getIndex()}. */
	public int index()
	{
		return index;
	}

	/** The heading of the column. */
	public String getName()
	{
		return name;
	}

	/** The type of the column's values. */
	public Class<?> getValueType()
	{
		return valueType;
	}

	/**
	 * @param index a column index of the table model
	 * @return the column at that index, {@link #unknownColumn} for an index of no column
	 */
	public static ColumnType2 fromIndex(int index)
	{
		for (ColumnType2 column : values())
		{
			if (column.index == index)
			{
				return column;
			}
		}
		return unknownColumn;
	}
}
