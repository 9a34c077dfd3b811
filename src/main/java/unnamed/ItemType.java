package unnamed;

/**
 * Where a handle item of a shape comes from.
 */
public enum ItemType {
	/** The shape's default handle. */
	DEFAULT,
	/** A handle that belongs to the shape's structure (a corner, a face centre). */
	STRUCTURE,
	/** A handle the user added. */
	USER_DEFINED
}
