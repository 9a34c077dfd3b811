package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell of a {@link TaskTablePanel}'s button column as the column's button, labelled with the
 * cell's value.
 */
class ButtonRenderer implements TableCellRenderer {

	private final TaskTablePanel panel;

	ButtonRenderer(TaskTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JButton button = (JButton) panel.columnButtons.get((Object) Integer.valueOf(table.convertColumnIndexToModel(column)));
		button.setText(value == null ? "" : value.toString());
		return button;
	}
}
