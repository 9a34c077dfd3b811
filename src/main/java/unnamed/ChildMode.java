package unnamed;

/** How far a search of a {@link NodeCursor} goes. */
public enum ChildMode {
	/** Only the cursor's own children. */
	CHILD_DIRECT,
	/** The children and everything below them, depth first. */
	DFS
}
