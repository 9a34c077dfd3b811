package unnamed;

/**
 * An event that tells what changed in the scene, and whether the views must be drawn again.
 */
public class Notification extends Event {

	private final ChangeType type;
	private final boolean refresh;
	/** The items the change is about (see {@link #withItems}); empty when none were named. */
	private java.util.List<Object> items = new java.util.ArrayList<>();

	public Notification(ChangeType type, boolean refresh) {
		// The source starts null, so getGroup gives null until withGroup sets a group.
		super(EventKind.CHANGED, null);
		this.type = type;
		this.refresh = refresh;
	}

	/** The scene group the change happened in: the notification's source when it is one, else null. */
	public SceneGroup getGroup() {
		return getSource() instanceof SceneGroup ? (SceneGroup) getSource() : null;
	}

	/** Makes the group the one the change happened in (see {@link #getGroup()}). */
	public Notification withGroup(SceneGroup group) {
		setSource(group);
		return this;
	}

	/** Names the items (shapes) that the change is about; kept in the order given. */
	public Notification withItems(java.util.List<?> changed) {
		// The list is copied, so later changes to the caller's list don't reach the notification;
		// a null list throws.
		items = new java.util.ArrayList<>(changed);
		return this;
	}

	public ChangeType getType() {
		return type;
	}

	public boolean isRefresh() {
		return refresh;
	}
}
