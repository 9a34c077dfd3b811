package unnamed;

/** What the user may change of a view's camera (see {@link ColumnConfig#enableCapability(CameraCapability)}). */
public enum CameraCapability {
	/** The field of view: the user may zoom. */
	CHANGE_CAMERA_FIELD_OF_VIEW
}
