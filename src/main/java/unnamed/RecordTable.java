package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of a linked-items window's items ({@link MainPanel2}): one row is picked at a time, since a click on a row acts on it alone.
 */
class RecordTable extends JTable {

	private static final long serialVersionUID = 1L;

	final MainPanel2 owner;

	RecordTable(MainPanel2 owner, TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}
}
