package unnamed;

import java.util.EventObject;

/**
 * A change of a node of the project tree (added, moved, renamed, selected...), as the
 * {@link EntryListener}s receive it.
 */
public class EntryEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient ItemNode entry;

	/**
	 * @param source the tree or model where the change happened
	 * @param entry the node that changed
	 */
	public EntryEvent(Object source, ItemNode entry) {
		super(source);
		this.entry = entry;
	}

	/** The node that changed. */
	public ItemNode getEntry() {
		return entry;
	}
}
