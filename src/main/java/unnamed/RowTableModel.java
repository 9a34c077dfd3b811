package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a track editor's keyframes ({@link TrackEditor}), one a row. The cells are not edited in place: a click on a row's
 * number acts on it.
 */
class RowTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final TrackEditor owner;

	/**
	 * @param owner the window whose rows these are
	 * @param data the first rows, or null for none
	 * @param columnNames the names of the columns
	 */
	RowTableModel(TrackEditor owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
