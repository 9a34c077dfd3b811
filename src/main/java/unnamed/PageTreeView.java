package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * The tree of the pages of a project: a root with one node per page, each holding its page
 * through a {@link TargetAdapter}, and the listeners told when a page changes.
 */
public class PageTreeView {

	private final PageListener owner;
	private final DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode("pages");
	private final List<ItemRegistry> items = new ArrayList<>();
	private final List<ItemListener2> listeners = new ArrayList<>();
	private TreeTable table;

	/**
	 * @param owner the project or document whose pages the tree shows
	 */
	public PageTreeView(PageListener owner) {
		this.owner = owner;
	}

	/** The project or document whose pages the tree shows. */
	public PageListener getOwner() {
		return owner;
	}

	/** Puts the pages in the tree, in place of those there; each page's id is its place. */
	public void setPages(List<Page2> pages) {
		while (root.getChildCount() > 0) {
			root.remove(0);
		}
		items.clear();
		for (Page2 page : pages) {
			page.itemId = items.size();
			DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(new TargetAdapter(page), false);
			root.add(node);
			items.add(new ItemRegistry(page, node));
		}
	}

	/** Same as {@link #setPages(List)}. */
	public void setEntries(List<Page2> pages) {
		setPages(pages);
	}

	/** The tree as a context: its target is the root of the pages' nodes. */
	public Context getContext() {
		Context context = new Context();
		context.setTarget(root);
		return context;
	}

	public DefaultMutableTreeTableNode getRoot() {
		return root;
	}

	/** The entry of the page with the id, or null. */
	public ItemRegistry find(int itemId) {
		return itemId >= 0 && itemId < items.size() ? items.get(itemId) : null;
	}

	/** Sets the table that shows the tree; it is told when a page changes. */
	public void setTable(TreeTable table) {
		if (this.table != null) {
			listeners.remove(this.table);
		}
		this.table = table;
		register(table);
	}

	/** Same as {@link #setTable(TreeTable)}. */
	public void setTreeTable(TreeTable table) {
		setTable(table);
	}

	/** Adds a listener told when a page changes. */
	public void register(ItemListener2 listener) {
		listeners.add(listener);
	}

	public List<ItemListener2> listeners() {
		return listeners;
	}
}
