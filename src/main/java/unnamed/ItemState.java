package unnamed;

/**
 * How an item (a property row, a button, a field) is offered to the user.
 */
public enum ItemState {

	/** shown and editable */
	ENABLED,

	/** shown but not editable */
	READ_ONLY,

	/** not shown at all */
	HIDDEN
}
