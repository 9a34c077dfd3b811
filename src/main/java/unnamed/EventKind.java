package unnamed;

/**
 * The kinds of the events that controls dispatch to their listeners.
 */
public enum EventKind {
	/** Matches every kind, for listeners that want all events. */
	ANYTHING,
	/** Something of the control changed. */
	CHANGED
}
