package unnamed;

/** What a navigation step of a 3D view changes. */
public enum NavEvent {
	/** The camera moves: the view is drawn from another position. */
	CHANGE_CAMERA_POSITION
}
