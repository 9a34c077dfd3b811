package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the file name of a row of the import list, with the document's whole path as its tool tip.
 */
class FileNameCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		String path = null;
		if (row >= 0 && row < table.getRowCount()) {
			int modelRow = table.convertRowIndexToModel(row);
			if (table.getModel() instanceof ItemTableModel)
				path = ((ItemTableModel) table.getModel()).getItem(modelRow).getFilePath();
		}
		setToolTipText(path);
		return this;
	}
}
