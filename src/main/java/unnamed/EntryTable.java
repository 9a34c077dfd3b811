package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of an entity's constraints ({@link BasePanel}): one row is picked at a time, since a click on a row acts on it alone.
 */
class EntryTable extends JTable {

	private static final long serialVersionUID = 1L;

	final BasePanel owner;

	EntryTable(BasePanel owner, TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}
}
