package unnamed;

import java.util.ArrayList;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * A table of the main window: the rows of its data ({@link RowData}) as a tree, its columns as the
 * column template names them. The table hides the columns of its hidden list, widens those its width
 * map names, shows its rows' tree handles or not, and tells which column the value renderer draws.
 */
public class RowTable extends JXTreeTable {

	private static final long serialVersionUID = 1L;

	private final RowData data;
	private final int rendererColumn;

	/**
	 * @param data the data of the rows
	 * @param model the model of the tree (see {@link DataTreeModel})
	 * @param columns the column template
	 * @param settings the settings of the tables
	 * @param showHandles whether the rows' tree handles are shown
	 * @param rendererColumn the column the value renderer draws, -1 for none
	 * @param columnMap the number of each column by its key
	 * @param headerMap the header of each column by its key
	 * @param hidden the keys of the columns hidden at first (none when null)
	 * @param widths the width of a column by its key (none when null)
	 */
	public RowTable(RowData data, DataTreeModel model, String[] columns, PropertyMap settings, boolean showHandles,
			int rendererColumn, PropertyMap columnMap, PropertyMap headerMap, ArrayList hidden, PropertyMap widths) {
		super(model);
		this.data = data;
		// An index at or beyond the model's column count becomes -1. A negative index is kept as
		// given.
		this.rendererColumn = rendererColumn < getColumnCount() ? rendererColumn : -1;
		// With the root hidden, its children are the top rows.
		setRootVisible(false);
		setShowsRootHandles(showHandles);
		setColumnControlVisible(true);
		if (widths != null) {
			for (Object key : widths.keySet()) {
				Object at = columnMap.get(key);
				// Only Integer column numbers below the column count are used; other keys are
				// skipped.
				if (at instanceof Integer && (Integer) at < getColumnCount()) {
					// The width is read through its text, so both 120 and "120" work. Non-numeric
					// text throws NumberFormatException.
					getColumnModel().getColumn((Integer) at).setPreferredWidth(Integer.parseInt(widths.get(key).toString()));
				}
			}
		}
		if (hidden != null) {
			// The columns are collected first and hidden afterwards. Hiding removes a column from
			// the column model, which would shift the positions used by the lookup.
			ArrayList<TableColumnExt> toHide = new ArrayList<TableColumnExt>();
			for (Object key : hidden) {
				Object at = columnMap.get(key);
				if (at instanceof Integer && (Integer) at < getColumnCount()) {
					TableColumnExt column = getColumnExt(getColumnModel().getColumn((Integer) at).getIdentifier());
					if (column != null) {
						toHide.add(column);
					}
				}
			}
			// A hidden column stays in the table's list, so the column control can show it again.
			for (TableColumnExt column : toHide) {
				column.setVisible(false);
			}
		}
	}

	/**
	 * A table of a model of its own, without data of the session.
	 *
	 * @param model the model
	 */
	protected RowTable(org.jdesktop.swingx.treetable.TreeTableModel model) {
		super(model);
		this.data = null;
		this.rendererColumn = -1;
		setRootVisible(false);
	}

	/** The data of the rows. */
	public RowData getData() {
		return data;
	}

	/** The column the value renderer draws, -1 for none. */
	public int getRendererColumn() {
		return rendererColumn;
	}
}
