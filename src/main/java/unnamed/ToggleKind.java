package unnamed;

/**
 * The on/off properties of the items of the scene tree; each is off until it is set.
 */
public enum ToggleKind implements ModelItem {
	/** Whether a change of color goes on to the items below. */
	PROPAGATE,
	/** Whether the item is drawn see-through. */
	TRANPARENCY,
	/** Whether a group lists its items as one assembly. */
	LIST_ASSEMBLY
}
