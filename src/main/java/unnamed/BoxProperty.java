package unnamed;

/** The properties a box adds to those of every shape: its sizes, center, area and volume. */
public enum BoxProperty implements ModelItem {
	/**
	 * Reordering these constants changes each one's ordinal().
	 */
	DIMENSIONS,
	CENTER_AND_DIMS,
	LENGTH_U,
	LENGTH_V,
	LENGTH_W,
	AREAUV,
	VOLUME
}
