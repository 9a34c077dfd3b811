package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a distance table ({@link DistanceTable}): number, point and distance from the point
 * before, as texts the table only shows.
 */
class DistanceModelBase extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/** the table the rows are listed in */
	final DistanceTable owner;

	/**
	 * @param owner the table the rows are listed in
	 * @param rows the rows to start with
	 * @param columns the column names
	 */
	DistanceModelBase(DistanceTable owner, Object[][] rows, String[] columns) {
		super(rows, columns);
		this.owner = owner;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
