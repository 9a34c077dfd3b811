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
	TOP_VIEW,
	/** The project tree by the structure of each project's own entries. */
	GROUP_STRUCTURE,
	/** The project tree by the levels of the site that the projects share. */
	SITE_STRUCTURE
}
