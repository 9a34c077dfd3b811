package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a session editor's table of moves ({@link SessionEditor}): one a move, with its
 * number, offset, rotation, axis, duration and note. The cells are not edited in place: a click on a
 * move's number or duration opens the editor's own question or dialog ({@link CellEditListener}).
 */
class SessionTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final SessionEditor owner;

	/**
	 * @param owner the editor whose moves the rows show
	 * @param data the first rows, or null for none
	 * @param columnNames the names of the columns
	 */
	SessionTableModel(SessionEditor owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell is ever edited in place; clicks on a move's number or duration go to the
		// editor's own question or dialog instead.
		return false;
	}
}
