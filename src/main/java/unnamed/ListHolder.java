package unnamed;

/**
 * A list of items with an action and an index: the content of a
 * {@link Document3}, or a message to it (e.g. select the item at an index).
 */
public class ListHolder
{
    final ListAction action;
    /** the items, usually a {@link java.util.List}; null in a message about the listed items */
    final Object items;
    final int index;

    /**
     * A list of items with no index.
     *
     * @param action what is done with the items
     * @param items the items
     */
    public ListHolder(ListAction action, Object items)
    {
        this(action, items, -1);
    }

    public ListHolder(ListAction action, Object items, int index)
    {
        this.action = action;
        this.items = items;
        this.index = index;
    }
}
