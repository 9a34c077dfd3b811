package unnamed;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.table.ColumnFactory;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * The tree table of a survey hierarchy ({@link MainWindow7}): a column for each level of the
 * hierarchy, headed by the level's label, and as many rows shown at once as a page holds. In the
 * standard mode only the levels that have a label are shown; a custom hierarchy shows them all.
 * The rows are those of the root set ({@link #setRoot(TreeTableNode)}); bound to a filter panel
 * ({@link FilterPanel#bindTable(FilterListener)}), the table shows the rows that meet the panel's
 * conditions, with the rows above them.
 */
public class TreeTable2 extends JXTreeTable implements FilterListener {

	private static final long serialVersionUID = 1L;

	/**
	 * @param source           the data the table shows (its context made the model)
	 * @param model            the model of the levels
	 * @param settings         the settings of the hierarchy (read into the other arguments)
	 * @param standard         whether the hierarchy is the standard one (only labelled levels shown)
	 * @param limit            how many rows a page holds
	 * @param labelMapping     the label of each level, by the level's name
	 * @param levelMap         the depth of each level, by the level's name (the model's column order)
	 * @param groups           the groups of the hierarchy (listed by the filter, not the table)
	 * @param groupSettings    the settings of the groups
	 */
	public TreeTable2(DataSource source, DataTreeModel model, PropertyMap settings, boolean standard, int limit,
			PropertyMap labelMapping, PropertyMap levelMap, ArrayList<PropertyMap> groups, PropertyMap groupSettings) {
		// The columns made during construction came from the default factory. They are remade here
		// with this one.
		super(model);
		this.labelMapping = labelMapping;
		this.levelMap = levelMap;
		this.standard = standard;
		setVisibleRowCount(limit);
		setColumnFactory(new LevelColumnFactory());
		createDefaultColumnsFromModel();
	}

	private PropertyMap labelMapping;
	private PropertyMap levelMap;
	private boolean standard;

	/**
	 * Makes the columns, also when the model's root changes: heads each column with its level's label;
	 * in the standard mode hides the levels without one.
	 */
	private class LevelColumnFactory extends ColumnFactory {

		@Override
		public void configureTableColumn(TableModel model, TableColumnExt column) {
			super.configureTableColumn(model, column);
			// Without labels, the columns keep the model's names and all stay shown.
			if (labelMapping == null) {
				return;
			}
			Object name = column.getHeaderValue();
			if (name != null && labelMapping.containsValue(name)) {
				// headed by its level's label already
				return;
			}
			if (name != null && !labelMapping.containsKey(name)) {
				// a level's line of the settings ("name=..., level=..., label=...") stands for its name
				String[] names = ConfigParser.extractLabelArray(new String[] { name.toString() });
				if (names.length > 0) {
					name = names[0];
				}
			}
			Object label = labelMapping.get(name);
			if (label != null) {
				column.setHeaderValue(label);
			} else if (standard && column.getModelIndex() != getTreeTableModel().getHierarchicalColumn()) {
				// In the standard mode an unlabelled column is hidden, but never the tree column.
				column.setVisible(false);
			}
		}
	}

	/** The root of all rows, when a filter shows only some of them. */
	private TreeTableNode fullRoot;

	/**
	 * Shows the groups of the application's open project: a row for each group, holding the group's
	 * item, below the row of its parent group; the rows are made again with each change of the groups.
	 *
	 * @param application the application; with no project open the table has a root holding nothing
	 */
	public void setRoot(AppContext application) {
		ConnectionRegistry registry = application == null ? null : application.getRegistry();
		if (registry == null) {
			setRoot(new DefaultMutableTreeTableNode());
			return;
		}
		SceneGroup model = registry.getModel();
		setRoot(nodeOf(model, 0));
		// the rows follow the changes of the project's groups
		model.getHandle().addChangeListener(group -> SwingUtilities.invokeLater(() -> {
			setRoot(nodeOf(model, 0));
			expandAll();
		}));
	}

	/** The values of a group's row; in the tree column it reads as the group's name. */
	private static final class Row extends PropertyMap {

		private static final long serialVersionUID = 1L;

		private final String name;

		Row(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			// A group without a name shows as empty text, not "null".
			return name == null ? "" : name;
		}
	}

	/**
	 * The row of a group and the rows below it. A row holds its group's name under the name of the
	 * level at its depth; in the tree column a row of no level reads as its group's name.
	 */
	private DefaultMutableTreeTableNode nodeOf(SceneGroup group, int depth) {
		PropertyMap row = new Row(group.getName());
		if (levelMap != null) {
			for (Object level : levelMap.keySet()) {
				Object levelDepth = levelMap.get(level);
				// A group fills every level whose depth equals its own, with the root at depth 0.
				// A depth that is not a number matches no group.
				if (levelDepth instanceof Number && ((Number) levelDepth).intValue() == depth) {
					row.put(level, group.getName());
				}
			}
		}
		DefaultMutableTreeTableNode node = new DefaultMutableTreeTableNode(row);
		group.forEachChild(child -> node.add(nodeOf(child, depth + 1)));
		return node;
	}

	/** @param root the root node of the rows */
	public void setRoot(TreeTableNode root) {
		// The unfiltered tree is kept so that filterCleared can bring it back.
		fullRoot = root;
		((DefaultTreeTableModel) getTreeTableModel()).setRoot(root);
	}

	/** A filter was typed: only the rows that meet its conditions stay, with the rows above them. */
	@Override
	public void filterTyped(FilterEvent event) {
		ConditionGroup first = event.properties == null ? null : (ConditionGroup) event.properties.get("condition");
		// With no tree kept yet, the model's current root counts as the full tree.
		TreeTableNode all = fullRoot != null ? fullRoot : (TreeTableNode) getTreeTableModel().getRoot();
		if (first == null || all == null) {
			filterCleared(event);
			return;
		}
		// If nothing meets the conditions, a bare copy of the root is shown rather than no root.
		DefaultMutableTreeTableNode kept = filter(all, first);
		((DefaultTreeTableModel) getTreeTableModel()).setRoot(kept != null ? kept : new DefaultMutableTreeTableNode(all.getUserObject()));
		// Each new filter works on the full tree, not on the previous result.
		fullRoot = all;
		expandAll();
	}

	/** The filter was cleared: every row shows again. */
	@Override
	public void filterCleared(FilterEvent event) {
		if (fullRoot != null) {
			((DefaultTreeTableModel) getTreeTableModel()).setRoot(fullRoot);
			expandAll();
		}
	}

	/** A copy of the node with the nodes below it that meet the conditions; null when none does. */
	private DefaultMutableTreeTableNode filter(TreeTableNode node, ConditionGroup first) {
		DefaultMutableTreeTableNode copy = new DefaultMutableTreeTableNode(node.getUserObject());
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeTableNode child = filter(node.getChildAt(i), first);
			if (child != null) {
				copy.add(child);
			}
		}
		// A node stays when it meets the conditions or any node below it does. Kept nodes are
		// copies holding the same row objects.
		return copy.getChildCount() > 0 || meets(node, first) ? copy : null;
	}

	/** Whether the row of the node meets the chain of conditions, each joined to the next by its operator. */
	private boolean meets(TreeTableNode node, ConditionGroup first) {
		boolean kept = meets(node, first.condition);
		// Conditions are joined left to right with no precedence: A or B and C means (A or B) and
		// C.
		for (ConditionGroup group = first; group.next != null; group = group.next) {
			boolean next = meets(node, group.next.condition);
			kept = group.operator == LogicalOperator.L_AND ? kept && next : kept || next;
		}
		return kept;
	}

	/** Whether the node's value in the condition's column (its name in the tree column) meets the condition. */
	private boolean meets(TreeTableNode node, Condition condition) {
		int column = -1;
		for (int i = 0; i < getTreeTableModel().getColumnCount(); i++) {
			// The last column with the name wins. With no match, the row object itself, whose text
			// is the group's name, is tested.
			if (getTreeTableModel().getColumnName(i).equals(condition.column)) {
				column = i;
			}
		}
		Object value = column < 0 ? node.getUserObject() : getTreeTableModel().getValueAt(node, column);
		String text = value == null ? "" : value.toString();
		switch (condition.operator) {
			case EQUALS:
				// Both sides are parsed with NaN as the fallback, so text that is not a number
				// never equals anything.
				return condition.type == ConditionType.NUMBER
						? NumberParser.parse(text, Double.NaN) == NumberParser.parse(condition.value, Double.NaN)
						: text.equalsIgnoreCase(condition.value);
			case STARTS_WITH:
				return text.toLowerCase().startsWith(condition.value.toLowerCase());
			// Any other operator tests whether the value contains the text, ignoring case.
			default:
				return text.toLowerCase().contains(condition.value.toLowerCase());
		}
	}
}
