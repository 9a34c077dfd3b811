package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of an object editor's moves ({@link ObjectEditorFrame}), one a row. The cells are not edited in place: a click on a row's
 * number acts on it.
 */
class BalanceTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final ObjectEditorFrame owner;

	/**
	 * @param owner the window whose rows these are
	 * @param data the first rows, or null for none
	 * @param columnNames the names of the columns
	 */
	BalanceTableModel(ObjectEditorFrame owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
