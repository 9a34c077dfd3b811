package unnamed;

/**
 * The states of a project that the item tables show in a column each ({@link ItemTable2}):
 * whether it is the active one and whether its point cloud is loaded.
 */
public enum StateKey implements ModelItem {
	/** whether the project is the active one ({@link ConnectionRegistry#isActive()}) */
	IS_ACTIVE,
	/** whether the project's point cloud document is loaded */
	IS_LOADED
}
