package unnamed;

import javax.swing.table.DefaultTableModel;

class ResultTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
    final  Controller owner;

	ResultTableModel(Controller controller, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = controller;
	}

	/**
	 * Uses the class of the value in the first row as the column class.
	 */
	@Override
	public Class<? extends Object> getColumnClass(int col) {
		return getValueAt(0, col).getClass();
	}
}
