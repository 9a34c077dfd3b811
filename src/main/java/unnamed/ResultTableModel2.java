package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a {@link ConverterWindow}'s results: a check box that picks the row for the report,
 * then the source capture, its image, the output capture and its image. Only the check box can be
 * changed.
 */
class ResultTableModel2 extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param window the window whose results the table shows
	 * @param rows the first rows
	 * @param columns the names of the columns
	 */
	ResultTableModel2(ConverterWindow window, Object[][] rows, String[] columns) {
		super(rows, columns);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? Boolean.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}
}
