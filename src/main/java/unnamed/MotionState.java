package unnamed;

/** Whether a view's camera is moving; a view draws in full quality only while it stands still. */
public enum MotionState {
	/** The camera stands still. */
	STATIONNARY
}
