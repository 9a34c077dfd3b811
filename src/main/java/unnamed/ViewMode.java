package unnamed;

/**
 * The kind of view a viewport shows.
 */
public enum ViewMode {
	/** The free 3D view of the scene. */
	VIEW3D,
	/** The view from a panorama's point of view. */
	POV,
	/** The plan view, looking down on the scene. */
	TOP_VIEW
}
