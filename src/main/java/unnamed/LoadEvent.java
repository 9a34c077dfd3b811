package unnamed;

import java.util.EventObject;

/** An object of a list loaded or dropped (see {@link LoadListener}). */
public class LoadEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Object item;

	/**
	 * @param source the connector that tells of it
	 * @param item the object, null when the list was filled anew
	 */
	public LoadEvent(Object source, Object item) {
		super(source);
		this.item = item;
	}

	/** The object loaded or dropped; null for a list filled anew. */
	public Object getItem() {
		return item;
	}
}
