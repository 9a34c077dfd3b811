package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
 * The data of one of the main window's tables: rows worked out from the session, each a map of the
 * row's values by column key; a row may hold rows of its own under {@link #CHILDREN}. The data is a
 * {@link Context} whose target is the table that shows it; {@link #refresh()} fills the table's
 * tree again, keeping only the rows that the filter set on it lets through.
 */
public abstract class RowData {

	/** The key of a row's own rows. */
	public static final String CHILDREN = "children";

	protected final Session3 session;
	private final Context context = new Context();
	private final List<JXTreeTable> tables = new ArrayList<>();
	private ConditionGroup filter;

	/**
	 * @param session the session the rows are worked out from
	 */
	protected RowData(Session3 session) {
		this.session = session;
	}

	/**
	 * @return the context whose target is the table that shows the data
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Attaches the table that shows the data: it becomes the target of the context (unless a table
	 * is attached already), and a tree table gets the rows.
	 *
	 * @param table the table
	 */
	public void attachTable(JTable table) {
		context.addTarget(table);
		if (table instanceof JXTreeTable && !tables.contains(table)) {
			tables.add((JXTreeTable) table);
			refresh();
		}
	}

	/** Lets through only the rows the conditions hold for (all rows when null). */
	public void setFilter(ConditionGroup filter) {
		this.filter = filter;
		refresh();
	}

	/**
	 * @return the rows worked out from the session now
	 */
	public abstract List<PropertyMap> rows();

	/** Fills each attached table's tree with the rows the filter lets through. */
	public void refresh() {
		List<PropertyMap> rows = rows();
		for (JXTreeTable table : tables) {
			if (!(table.getTreeTableModel() instanceof DefaultTreeTableModel)) {
				continue;
			}
			DefaultTreeTableModel model = (DefaultTreeTableModel) table.getTreeTableModel();
			DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode(context.getTarget());
			for (PropertyMap row : rows) {
				MutableTreeTableNode node = node(row);
				if (node != null) {
					root.add(node);
				}
			}
			model.setRoot(root);
			table.expandAll();
		}
	}

	/** The node of a row with its own rows under it; null when neither it nor any of them passes the filter. */
	@SuppressWarnings("unchecked")
	private MutableTreeTableNode node(PropertyMap row) {
		DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(row);
		Object children = row.get(CHILDREN);
		if (children instanceof List) {
			for (PropertyMap child : (List<PropertyMap>) children) {
				MutableTreeTableNode childNode = node(child);
				if (childNode != null) {
					node.add(childNode);
				}
			}
		}
		if (node.getChildCount() == 0 && filter != null && !filter.matches(row::get)) {
			return null;
		}
		return node;
	}

	/** A row of the values given as key, value, key, value... */
	protected static PropertyMap row(Object... keysAndValues) {
		PropertyMap row = new PropertyMap();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			row.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
		}
		return row;
	}

	/** A time as the tables show it (year, month, day, hour, minute, second). */
	protected static String time(java.util.Calendar time) {
		return time == null ? "" : DateUtil.formatDateWith(time.getTime(), "yyyy-MM-dd HH:mm:ss");
	}
}
