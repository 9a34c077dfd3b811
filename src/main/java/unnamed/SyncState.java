package unnamed;

/**
 * Where a document of the shared store stands against its copy in the project: the states of a
 * row of the import list ({@link ImportManager}). The index of a state is its place in the counts
 * that {@link ImportManager#countByStatus(boolean)} returns.
 */
public enum SyncState
{
	/** not compared yet */
	UNDEFINED("Not checked"),

	/** in the store, not imported yet */
	NEW("New"),

	/** imported, but the store holds a newer version */
	OUTDATED("Outdated"),

	/** imported, the same version as in the store */
	UP_TO_DATE("Up to date"),

	/** left out of the import by the user */
	IGNORED("Ignored"),

	/** no longer in the store */
	DELETED("Deleted"),

	/** could not be read or compared */
	ERROR("Error");

	private final String label;

	SyncState(String label)
	{
		this.label = label;
	}

	/** The place of this state in the counts by state. */
	public int getIndex()
	{
		return ordinal();
	}

	/** Same as {@link #getIndex()}. */
	public int index()
	{
		return getIndex();
	}

	/** The text that the import list shows for this state. */
	public String getLabel()
	{
		return label;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
