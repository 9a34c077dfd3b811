package unnamed;

/**
 * An entry of a level in the project tree ({@link LevelGroup}): the entry, under the key of the
 * project it belongs to. Its panel carries it for the tree's renderers and for dragging.
 */
public class EntryNode implements DraggableNode
{
	private final String key;

	private final Entry entry;

	/**
	 * @param key   the key of the project the entry belongs to
	 * @param entry the entry
	 */
	public EntryNode(String key, Entry entry)
	{
		this.key = key;
		this.entry = entry;
	}

	@Override
	public String toString()
	{
		return key + ": " + entry.getName();
	}
}
