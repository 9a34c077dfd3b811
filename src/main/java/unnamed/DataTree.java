package unnamed;

import org.jdesktop.swingx.JXTreeTable;

/**
 * A tree table of items over a {@link DataTreeModel}: its rows are {@link TreeNodeWrapper}s, and the
 * model follows which of them are open ({@link TreeExpansionHandler}).
 */
public class DataTree extends JXTreeTable {

	private static final long serialVersionUID = 1L;

	/** The state that the tree's listeners check: null unless it is set. */
	private static String state;

	/**
	 * @param model the model of the rows
	 */
	public DataTree(DataTreeModel model) {
		super(model);
	}

	/** @return the model of the rows */
	public DataTreeModel getDataModel() {
		return (DataTreeModel) getTreeTableModel();
	}

	/** @return the state, null when none is set */
	public static String getState() {
		return state;
	}
}
