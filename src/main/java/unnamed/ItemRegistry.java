package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * The entry of a page in a page tree: the page and its node in the tree.
 */
public class ItemRegistry {

	private final Page2 page;
	private final DefaultMutableTreeTableNode node;

	ItemRegistry(Page2 page, DefaultMutableTreeTableNode node) {
		this.page = page;
		this.node = node;
	}

	public Page2 getPage() {
		return page;
	}

	/** Same as {@link #getPage()}. */
	public Page2 current() {
		return page;
	}

	public DefaultMutableTreeTableNode getNode() {
		return node;
	}
}
