package unnamed;

/** The entries a view's navigation toolbar can show, in the order the view lists them. */
public enum NavAction {
	/** Buttons that zoom in and out. */
	ZOOM,
	/** Turning about the point looked at. */
	MOVE_AROUND,
	/** Moving the camera as older versions did. */
	MOVE_LEGACY,
	/** Switching between flying and walking. */
	FLY_WALK,
	/** Putting the camera back at eye height. */
	HUMAN_HEIGHT,
	/** Switching between a perspective and a parallel camera. */
	PROJECTION_CAMERA,
	/** Going back to the starting view. */
	RESET_VIEW,
	/** A gap between two groups of buttons. */
	SEPARATOR,
	/** Showing or hiding the point cloud. */
	DISPLAY_POINT_CLOUD,
	/** Showing or hiding the scan stations. */
	DISPLAY_STATIONS,
	/** Loading what comes into view by itself. */
	DISPLAY_AUTOLOAD,
	/** Showing the stations of other projects. */
	FOREIGN_STATIONS,
	/** Showing the position on the plan. */
	LOCALIZE_ON_2D,
	/** Saving a picture of the view. */
	SCREENSHOT,
	/** Going to the next station. */
	SWITCH_STATIONS
}
