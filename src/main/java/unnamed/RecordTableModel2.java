package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.apache.commons.io.FilenameUtils;

/**
 * A table of input files ({@link ArchiveSource}), one row each, with the columns of
 * {@link ColumnType}, and the Swing table that shows it.
 */
public class RecordTableModel2 extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<ArchiveSource> rows = new ArrayList<>();
	private final JTable table;
	/** the columns shown, in their order; null: all of {@link ColumnType} */
	private List<ColumnType> shown;

	public RecordTableModel2() {
		table = new JTable(this);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setFillsViewportHeight(true);
	}

	/**
	 * Shows the column of that heading after those added before; once a column is added, the table
	 * shows only the added ones.
	 *
	 * @param title the heading of a {@link ColumnType}
	 */
	public void addColumn(String title) {
		for (ColumnType type : ColumnType.values()) {
			if (type.getTitle().equals(title)) {
				if (shown == null) {
					shown = new ArrayList<>();
				}
				shown.add(type);
				fireTableStructureChanged();
				return;
			}
		}
		throw new IllegalArgumentException("No column " + title);
	}

	/** The selected rows, as indexes of the model. */
	public int[] getSelectedRows() {
		int[] selected = table.getSelectedRows();
		for (int i = 0; i < selected.length; i++) {
			selected[i] = table.convertRowIndexToModel(selected[i]);
		}
		return selected;
	}

	/** The Swing table that shows the rows. */
	public JTable getTable() {
		return table;
	}

	/**
	 * Takes a column out of the view; the model keeps it.
	 *
	 * @param column the column's index in the model ({@link ColumnType#getIndex()})
	 */
	public void hideColumn(int column) {
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			TableColumn shown = table.getColumnModel().getColumn(i);
			if (shown.getModelIndex() == column) {
				table.removeColumn(shown);
				return;
			}
		}
	}

	public void addRow(ArchiveSource row) {
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeRow(int index) {
		rows.remove(index);
		fireTableRowsDeleted(index, index);
	}

	public void clearRows() {
		rows.clear();
		fireTableDataChanged();
	}

	/** Same as {@link #clearRows()}. */
	public void clear() {
		clearRows();
	}

	/**
	 * @param states kinds of file
	 * @return how many rows have a file of one of the kinds
	 */
	public int countMatching(FileState... states) {
		int count = 0;
		for (ArchiveSource row : rows) {
			for (FileState state : states) {
				if (row.getFileState() == state) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	/** The row at an index, or {@code null} past the last row. */
	public ArchiveSource getRow(int index) {
		return index >= 0 && index < rows.size() ? rows.get(index) : null;
	}

	/** The index of a row, or -1 when it is not in the table. */
	public int indexOf(ArchiveSource row) {
		return rows.indexOf(row);
	}

	public int size() {
		return rows.size();
	}

	/**
	 * @param value a text
	 * @param column the index of a column
	 * @param except a row that doesn't count
	 * @return the first row other than {@code except} that shows the text in the column, or
	 *         {@code null}
	 */
	public ArchiveSource findMatch(String value, int column, ArchiveSource except) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) != except && String.valueOf(getValueAt(i, column)).equals(value)) {
				return rows.get(i);
			}
		}
		return null;
	}

	/** Shows the rows' values again, keeping the selection. */
	public void refresh() {
		if (!rows.isEmpty()) {
			fireTableRowsUpdated(0, rows.size() - 1);
		}
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return shown != null ? shown.size() : ColumnType.values().length;
	}

	private ColumnType column(int index) {
		return shown != null ? shown.get(index) : ColumnType.values()[index];
	}

	@Override
	public String getColumnName(int column) {
		return column(column).getTitle();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ArchiveSource row = rows.get(rowIndex);
		switch (column(columnIndex)) {
		case FILETYPE:
			return row.getType().getLabel();
		case FILENAME:
			return row.getName();
		case OUTPUTNAME:
			return row.getOutputName();
		case POSITION:
			return row.getPosition();
		case STATUS:
			ItemStatus status = ItemStatus.fromCode(row.getStatus());
			return status == null ? String.valueOf(row.getStatus()) : status.getLabel();
		case COMMENT:
			return row.getComment();
		case FILEPATH:
			return row.getFile().getAbsolutePath();
		case FILEEXT:
			return FilenameUtils.getExtension(row.getName());
		case ID:
			return row.getId();
		default: // STATE
			return row.getStatus();
		}
	}
}
