package unnamed;

/**
 * Which areas the view shows: the default ones, all of them, or the local areas of the site
 * (those attached to the object, or the nearest ones). The level is the place of the mode's
 * choice in the preferences, from 1.
 */
public enum AreaDisplayMode {
	DEFAULT(1),
	DISPLAY_ALL_AREAS(2),
	DISPLAY_ATTACHED_SITE_LOCAL_AREAS(3),
	DISPLAY_NEAREST_SITE_LOCAL_AREAS(4);

	private final int level;

	AreaDisplayMode(int level) {
		this.level = level;
	}

	/** The place of the mode's choice, from 1. */
	public int getLevel() {
		return level;
	}
}
