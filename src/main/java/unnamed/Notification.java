package unnamed;

/**
 * An event that tells what changed in the scene, and whether the views must be drawn again.
 */
public class Notification extends Event {

	private final ChangeType type;
	private final boolean refresh;

	public Notification(ChangeType type, boolean refresh) {
		super(EventKind.CHANGED, null);
		this.type = type;
		this.refresh = refresh;
	}

	/** The scene group the change happened in: the notification's source when it is one, else null. */
	public SceneGroup e() {
		return getSource() instanceof SceneGroup ? (SceneGroup) getSource() : null;
	}

	public ChangeType getType() {
		return type;
	}

	public boolean isRefresh() {
		return refresh;
	}
}
