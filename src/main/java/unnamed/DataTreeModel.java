package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The model of a page tree table: each column shows one value of the pages, read by its key
 * ({@link Page2#getValue(String)}) from the page that a node holds (as itself or through a
 * {@link TargetAdapter}).
 */
public class DataTreeModel extends DefaultTreeTableModel {

	private final List<String> keys;

	/** the root of all rows; another root set later is a filtered view of them */
	private final TreeTableNode fullRoot;

	/** the nodes open in the tree of all rows, and in a filtered view */
	private final Set<DraggableNode> expanded = new HashSet<>();
	private final Set<DraggableNode> expandedFiltered = new HashSet<>();

	/**
	 * @param root the root of the tree
	 * @param columns the column names
	 * @param keys the key of the value each column shows
	 */
	public DataTreeModel(TreeTableNode root, List<String> columns, List<String> keys) {
		super(root, columns);
		this.keys = keys;
		this.fullRoot = root;
	}

	/**
	 * A model rooted at the context's target, with a column for each template line: a line
	 * {@code name=KEY, label=HEADER} gives the column's key and header, any other line is both.
	 */
	public DataTreeModel(Context context, String[] columns) {
		this(new DefaultMutableTreeTableNode(context.getTarget()), headers(columns), keys(columns));
	}

	/**
	 * A model rooted at the context's target (a tree node, or an item put in a node of its own).
	 *
	 * @param context the context whose target is the root
	 * @param columns the column names
	 * @param keys the key of the value each column shows
	 */
	public DataTreeModel(Context context, List<String> columns, List<String> keys) {
		this(context.getTarget() instanceof TreeTableNode ? (TreeTableNode) context.getTarget()
				: new DefaultMutableTreeTableNode(context.getTarget()), columns, keys);
	}

	private static boolean isTemplate(String[] columns) {
		return columns != null && columns.length > 0 && columns[0].contains("=");
	}

	private static List<String> headers(String[] columns) {
		if (columns == null) {
			return List.of();
		}
		return List.of(isTemplate(columns) ? ConfigParser.extractValueArray(columns) : columns);
	}

	private static List<String> keys(String[] columns) {
		if (columns == null) {
			return List.of();
		}
		return List.of(isTemplate(columns) ? ConfigParser.extractLabelArray(columns) : columns);
	}

	@Override
	public Object getValueAt(Object node, int column) {
		Object item = ((TreeTableNode) node).getUserObject();
		if (item instanceof TargetAdapter) {
			item = ((TargetAdapter) item).getTarget();
		}
		if (item instanceof PropertyMap) {
			return ((PropertyMap) item).get(keys.get(column));
		}
		return item instanceof Page2 ? ((Page2) item).getValue(keys.get(column)) : null;
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	/** @return whether the rows shown are a filtered view (another root than the one of all rows) */
	public boolean isFiltered() {
		return getRoot() != fullRoot;
	}

	/** @param node a node opened in the tree of all rows */
	public void expand(DraggableNode node) {
		expanded.add(node);
	}

	/** @param node a node closed in the tree of all rows */
	public void collapse(DraggableNode node) {
		expanded.remove(node);
	}

	/** @param node a node opened in the filtered view */
	public void expandFiltered(DraggableNode node) {
		expandedFiltered.add(node);
	}

	/** @param node a node closed in the filtered view */
	public void collapseFiltered(DraggableNode node) {
		expandedFiltered.remove(node);
	}
}
