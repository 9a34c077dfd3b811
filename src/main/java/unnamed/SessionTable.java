package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of moves of a session editor ({@link SessionEditor}): one row is picked at a time, since
 * a click on a row's cell acts on that move alone.
 */
class SessionTable extends JTable {

	private static final long serialVersionUID = 1L;

	final SessionEditor owner;

	/**
	 * @param owner the editor the table belongs to
	 * @param model the rows of the moves
	 */
	SessionTable(SessionEditor owner, TableModel model) {
		super(model);
		this.owner = owner;
		// Only one row can be picked, because a click on a cell acts on that move alone.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table stretches to the viewport's height even when it has few rows.
		setFillsViewportHeight(true);
	}
}
