package unnamed;

/**
 * A change of a scene item (or group) that the views listening to the model hear of: what changed,
 * the item it changed on, and whether more changes of the same kind follow at once (a drag that is
 * still going on).
 */
public class ModelEvent {

	private final ChangeType type;
	private final MenuOwner2 item;
	private final boolean adjusting;

	/**
	 * @param type what changed
	 * @param item the item it changed on
	 * @param adjusting whether more changes of the same kind follow at once
	 */
	public ModelEvent(ChangeType type, MenuOwner2 item, boolean adjusting) {
		this.type = type;
		this.item = item;
		this.adjusting = adjusting;
	}

	/**
	 * @return what changed
	 */
	public ChangeType getType() {
		return type;
	}

	/** Same as {@link #getType()}. */
	public ChangeType getChangeType() {
		// This returns the same value as getType().
		return type;
	}

	/**
	 * @return the item the change is about when it is a column handler, else null
	 */
	public ColumnHandler getColumnHandler() {
		// This is the same object as getItem(), narrowed to a ColumnHandler. A null item also
		// gives null.
		return item instanceof ColumnHandler ? (ColumnHandler) item : null;
	}

	/**
	 * @return the item the change is about
	 */
	public MenuOwner2 getItem() {
		return item;
	}

	/**
	 * @return whether more changes of the same kind follow at once
	 */
	public boolean isAdjusting() {
		return adjusting;
	}
}
