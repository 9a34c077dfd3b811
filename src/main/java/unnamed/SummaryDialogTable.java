package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The table of the main window's schedule summary ({@link MainWindow3#showSummary(Object)}): one row
 * an entry; only its last column, whether the entry's layer is opened, is ticked in place.
 */
class SummaryDialogTable extends JTable {

	private static final long serialVersionUID = 1L;

	final MainWindow3 owner;

	SummaryDialogTable(MainWindow3 owner, DefaultTableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == getColumnCount() - 1 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == getColumnCount() - 1;
	}
}
