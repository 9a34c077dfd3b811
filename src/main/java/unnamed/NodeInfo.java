package unnamed;

import org.jogamp.java3d.BranchGroup;

/** The scene node an item was loaded as for a view ({@link ColumnHandler#load}). */
public class NodeInfo {

	/** The branch group that draws the item; null when the item draws nothing. */
	public final BranchGroup branchGroup;

	/** Same as {@link #branchGroup}: the node that shows the item. */
	public final BranchGroup shape;

	/** @param branchGroup the branch group that draws the item */
	public NodeInfo(BranchGroup branchGroup) {
		this.branchGroup = branchGroup;
		this.shape = branchGroup;
	}
}
