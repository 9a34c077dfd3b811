package unnamed;

/**
 * What a {@link ViewEvent} tells of.
 */
public enum ViewEventType {
	/** Another item was selected (or none): the event's item is the new selection. */
	SELECTION_CHANGED
}
