package unnamed;

import java.util.List;

import javax.swing.Icon;
import javax.swing.table.DefaultTableModel;

/**
 * The model of an item table ({@link ItemTable2}): a row for each item, a column for each of the
 * document's columns. The cells are not edited; a column whose cells hold icons (the active flag)
 * shows them as icons.
 */
public class ItemModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private final List<ModelItem> columns;

	/**
	 * @param owner       the document whose items the rows are
	 * @param data        the cells, a row for each item
	 * @param columnNames the identifiers of the columns
	 * @param columns     the column of each identifier
	 */
	public ItemModel(Document3 owner, Object[][] data, Object[] columnNames, List<ModelItem> columns) {
		super(data, columnNames);
		this.columns = columns;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/** The active flag's column holds icons; the other columns the class of their first value. */
	@Override
	public Class<?> getColumnClass(int column) {
		if (columns.get(column) == StateKey.IS_ACTIVE) {
			return Icon.class;
		}
		for (int row = 0; row < getRowCount(); row++) {
			Object value = getValueAt(row, column);
			if (value != null) {
				return value.getClass();
			}
		}
		return Object.class;
	}
}
