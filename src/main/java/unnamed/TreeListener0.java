/*
 * Each callback only logs one line, its label then the event's tree path, and leaves the model
 * untouched.
 */
package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Writes the changes of a page tree's model to the log (debug level).
 */
public class TreeListener0 implements TreeModelListener {

	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		// For changed, added and removed nodes, Swing's listener contract makes this the path to
		// their parent node.
		Log.logger.debug("pages changed: " + e.getTreePath());
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		Log.logger.debug("pages added: " + e.getTreePath());
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		Log.logger.debug("pages removed: " + e.getTreePath());
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		Log.logger.debug("page tree rebuilt: " + e.getTreePath());
	}
}
