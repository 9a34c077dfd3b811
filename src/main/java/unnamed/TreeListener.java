package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Writes the changes of a data tree (nodes changed, added, removed, the structure rebuilt) to the
 * debug log.
 */
class TreeListener implements TreeModelListener {

	@Override
	public void treeNodesChanged(TreeModelEvent event) {
		log("Tree nodes changed: ", event);
	}

	@Override
	public void treeNodesInserted(TreeModelEvent event) {
		log("Tree nodes inserted: ", event);
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent event) {
		log("Tree nodes removed: ", event);
	}

	@Override
	public void treeStructureChanged(TreeModelEvent event) {
		log("Tree structure changed: ", event);
	}

	private static void log(String what, TreeModelEvent event) {
		Log.logger.debug(what + event.getTreePath());
	}
}
