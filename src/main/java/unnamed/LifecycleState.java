package unnamed;

/**
 * How far an application has come in its life: made, then initialized (its main window is there).
 */
public enum LifecycleState {
	/** The application is made; it has no window yet. */
	CREATED,
	/** The application's main window is there. */
	INITIALIZED;

	/** Whether this state is the other one or one after it. */
	public boolean includes(LifecycleState other) {
		return compareTo(other) >= 0;
	}
}
