package unnamed;

/**
 * How a filter shape combines with the points shown: keep only those inside it, or drop them.
 */
public enum SetOperation {
	/** Keep only the points inside the shape. */
	ISOLATE,
	/** Drop the points inside the shape. */
	EXCLUDE
}
