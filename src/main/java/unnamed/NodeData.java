package unnamed;

/**
 * The item of a tree node as a part of a panel context ({@link TreeNode2#buildTree}): a section or
 * a filter, shown by its text.
 */
public class NodeData {

	private final Object item;

	public NodeData(Object item) {
		this.item = item;
	}

	@Override
	public String toString() {
		return String.valueOf(item);
	}
}
