package unnamed;

/**
 * A change of a view's state: its type and the item it is about (for
 * {@link ViewEventType#SELECTION_CHANGED} the item now selected, null when none is).
 */
public class ViewEvent {

	private final ViewEventType type;
	private final Object item;

	public ViewEvent(ViewEventType type, Object item) {
		this.type = type;
		this.item = item;
	}

	public ViewEventType getType() {
		return type;
	}

	/** The item the event is about, may be null. */
	public Object getItem() {
		return item;
	}

	/** Same as {@link #getItem()}. */
	public Object getSource() {
		return item;
	}

	/** Same as {@link #getItem()}. */
	public Object getSelection() {
		return item;
	}
}
