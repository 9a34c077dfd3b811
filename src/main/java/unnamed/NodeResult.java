package unnamed;

/** The outcome of attaching a node to a tree ({@link TreeNode#addChild}). */
public enum NodeResult {
	/** The node was attached. */
	SUCCESS,
	/** Nothing was to be done: the node was already there. */
	SKIP,
	/** The node was refused. */
	FAIL
}
