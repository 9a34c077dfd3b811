package unnamed;

/**
 * The elements of one kind that a project's store keeps apart from its scene ({@link ElementKind}):
 * the table they are kept in, the column that links an element to its parent and the parent they are
 * read under. Loaded, they are the group of the item tree named by the table, made when it is not
 * there yet, whose item carries the kind's flags ({@link AppStrings#flagsFor(ElementKind)}).
 */
public class DimensionTable {

	private final DataRow row;
	private final String table;
	private final String column;
	private final long parentId;
	private final PropertyMap flags;

	/**
	 * @param row      the data of the store
	 * @param table    the table of the kind
	 * @param column   the column that links an element to its parent
	 * @param parentId the parent the elements are read under, 0 for the top
	 * @param flags    the flags of the kind
	 */
	public DimensionTable(DataRow row, String table, String column, long parentId, PropertyMap flags) {
		this.row = row;
		this.table = table;
		this.column = column;
		this.parentId = parentId;
		this.flags = flags;
	}

	/**
	 * @return the group of the elements: below the root of the item tree, named by the table; null when
	 *         the store has no item tree
	 */
	public SceneGroup load() {
		ClassItem root = row.getRoot();
		if (root == null || root.getSceneGroup() == null) {
			Log.logger.error("The store has no item tree to read " + table + " into");
			return null;
		}
		SceneGroup group = root.getSceneGroup().resolvePath(new String[] { table }, true, false, true, true);
		ClassItem item = group.getItem();
		item.setAttribute(column, String.valueOf(parentId), false);
		if (flags != null) {
			for (Object key : flags.keySet()) {
				item.setAttribute(String.valueOf(key), String.valueOf(flags.get(key)), false);
			}
		}
		return group;
	}
}
