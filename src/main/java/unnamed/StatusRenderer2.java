package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a progress cell of a {@link TaskTablePanel}: the progress bar of the row's task in that
 * column, at the task's progress (the cell's value, 0 to 100).
 */
class StatusRenderer2 implements TableCellRenderer {

	private final TaskTablePanel panel;

	StatusRenderer2(TaskTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Converting to model indices keeps each task with its cell when the view is sorted or its
		// columns are moved.
		int modelRow = table.convertRowIndexToModel(row);
		int modelColumn = table.convertColumnIndexToModel(column);
		ProgressWorker task = (ProgressWorker) panel.getTableModel().getValueAt(modelRow, 0);
		// One panel is kept per start message and model column, across paints. Tasks with the same
		// start message share a panel.
		ProgressPanel cell = (ProgressPanel) panel.cellPanels.get((Object) (task.getStartMessage() + "" + modelColumn));
		if (cell == null) {
			cell = new ProgressPanel();
			panel.cellPanels.put(task.getStartMessage() + "" + modelColumn, cell);
		}
		// A value that is not a number shows as 0.
		cell.getProgressBar().setValue(value instanceof Number ? ((Number) value).intValue() : 0);
		cell.getProgressBar().setStringPainted(true);
		return cell.getProgressBar();
	}
}
