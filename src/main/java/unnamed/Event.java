package unnamed;

/**
 * An event of a control: its kind, the control it comes from and an optional payload. While it is
 * dispatched it goes from listener to listener until one of them stops it.
 */
public class Event {

	private final EventKind kind;
	private final PropertyMap payload;
	private Object source;
	private boolean propagating = true;

	public Event(EventKind kind, Object source) {
		this(kind, source, new PropertyMap());
	}

	public Event(EventKind kind, Object source, PropertyMap payload) {
		this.kind = kind;
		this.source = source;
		this.payload = payload;
	}

	public EventKind getKind() {
		return kind;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
	}

	/** Starts the dispatch: the event goes to every listener until one stops it. */
	public void begin() {
		propagating = true;
	}

	/** Keeps the event from the listeners that come after this one. */
	public void stop() {
		propagating = false;
	}

	public boolean isPropagating() {
		return propagating;
	}
}
