package unnamed.dock;

/**
 * The docking layout a session starts with.
 */
public final class SessionDefaults {

	/** The index of the dock station the views are put in at first. */
	public static int dockIndex = 0;

	private SessionDefaults() {
	}
}
