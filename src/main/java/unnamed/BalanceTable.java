package unnamed;

import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A table of moves of schedules: in the main window the moves of the session's schedules under
 * their schedules (see {@link BalancesData}); in an object editor the moves of its scene, one a row
 * of the editor's table model.
 */
public class BalanceTable extends RowTable {

	private static final long serialVersionUID = 1L;

	/** The object editor whose moves the table shows (none in the main window). */
	final ObjectEditorFrame owner;

	public BalanceTable(BalancesData data, DataTreeModel model, String[] columns, PropertyMap settings,
			boolean showHandles, int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden,
			PropertyMap widths) {
		super(data, model, columns, settings, showHandles, rendererColumn, columnMap, headerMap, hidden, widths);
		this.owner = null;
	}

	/**
	 * @param owner the object editor
	 * @param model its rows of moves
	 */
	public BalanceTable(ObjectEditorFrame owner, DefaultTableModel model) {
		super(new TableTreeModel(model));
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}
}
