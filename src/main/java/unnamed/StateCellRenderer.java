package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the state of a row of the import list ({@link SyncState}) by its label.
 */
class StateCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Object shown = value instanceof SyncState ? ((SyncState) value).getLabel() : value;
		return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
	}
}
