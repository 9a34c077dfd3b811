package unnamed;

import java.util.EventObject;

/** What a {@link DockStateListener} is told: the source of the event and the item it concerns. */
public class DockEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Object item;

	/**
	 * @param source where the event happened
	 * @param item   the item it concerns (an {@link Entry}, a view...)
	 */
	public DockEvent(Object source, Object item) {
		super(source);
		this.item = item;
	}

	/** The item the event concerns. */
	public Object getItem() {
		return item;
	}
}
