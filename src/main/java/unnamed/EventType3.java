package unnamed;

/** The events a view hands to its buttons and listeners. */
public enum EventType3 {
	/** A mouse button went down. */
	EVT_TYPE_MOUSE_PRESSED,
	/** A mouse button went up. */
	EVT_TYPE_MOUSE_RELEASED,
	/** The scene's orientation changed. */
	EVT_TYPE_ORIENT_CHANGE,
	/** An image was loaded. */
	EVT_TYPE_IMAGE_OK,
	/** The history of visited positions changed. */
	EVT_TYPE_HISTORY_CHANGE,
	/** The view was opened. */
	EVT_TYPE_OPEN,
	/** The view was closed. */
	EVT_TYPE_CLOSE,
	/** The view finished its work. */
	EVT_TYPE_FINISHED;

	/** The bit of this event in a mask: one bit for each event. */
	private int bit() {
		return 1 << ordinal();
	}

	/** The mask of this event and the others. */
	public int mask(EventType3[] others) {
		int mask = bit();
		for (EventType3 other : others)
			mask |= other.bit();
		return mask;
	}
}
