package unnamed;

/**
 * A change of a view's state that the view tells its listeners of ({@link StateChangeListener}):
 * an image was loaded, the history of visited positions changed, the view finished its work.
 */
public class StateChange {

	private final EventType3 type;

	/**
	 * @param type what changed
	 */
	public StateChange(EventType3 type) {
		this.type = type;
	}

	/**
	 * @return what changed
	 */
	public EventType3 getType() {
		return type;
	}
}
