package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/**
 * A flat table shown as a tree table: the rows of the table are the children of the root, and each
 * change of the table is shown at once.
 */
public class TableTreeModel extends AbstractTreeTableModel {

	private final TableModel table;

	/**
	 * @param table the table whose rows are shown
	 */
	public TableTreeModel(TableModel table) {
		super(new Object());
		this.table = table;
		table.addTableModelListener((TableModelEvent e) -> modelSupport.fireNewRoot());
	}

	@Override
	public int getColumnCount() {
		return table.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return table.getColumnName(column);
	}

	@Override
	public Object getValueAt(Object node, int column) {
		return node instanceof Integer && (Integer) node < table.getRowCount() ? table.getValueAt((Integer) node, column)
				: null;
	}

	@Override
	public boolean isCellEditable(Object node, int column) {
		return node instanceof Integer && table.isCellEditable((Integer) node, column);
	}

	@Override
	public void setValueAt(Object value, Object node, int column) {
		if (node instanceof Integer) {
			table.setValueAt(value, (Integer) node, column);
		}
	}

	@Override
	public Object getChild(Object parent, int index) {
		return parent == root ? Integer.valueOf(index) : null;
	}

	@Override
	public int getChildCount(Object parent) {
		return parent == root ? table.getRowCount() : 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return parent == root && child instanceof Integer ? (Integer) child : -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		return node != root;
	}
}
