package unnamed;

/**
 * The order in which a walk of a node tree ({@link Config4#traverse}) reaches the nodes.
 */
public enum Strategy {
	/** A node, then the whole subtree of each of its children in turn. */
	DEPTH_FIRST,
	/** The nodes nearest the root first: depth 0, then depth 1, and so on. */
	BREADTH_FIRST,
	/** Same order as {@link #BREADTH_FIRST}: one depth after the other. */
	LEVEL_BY_LEVEL
}
