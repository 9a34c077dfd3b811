package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/** A row of a {@link DataTree}: holds an item of the tree (the node, as a {@link TargetAdapter}). */
public class TreeNodeWrapper extends DefaultMutableTreeTableNode {

	/**
	 * @param item the item the row shows
	 */
	public TreeNodeWrapper(TargetAdapter item) {
		super(item);
	}

	/** @return the item the row shows */
	public TargetAdapter getItem() {
		return (TargetAdapter) getUserObject();
	}
}
