package unnamed;

/** How far a search of a tree node goes ({@link TreeNode#findNode}). */
public enum SearchScope {
	/** Only the node's own children. */
	CHILD_DIRECT,
	/** The children and everything below them. */
	DEEP
}
