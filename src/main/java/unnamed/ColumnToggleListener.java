package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The check box of an edition of an {@link ExportFrame}: shows its column of the feature matrix when
 * checked, hides it when not.
 */
class ColumnToggleListener implements ActionListener {

	private final ExportFrame frame;

	private final int column;

	/**
	 * @param frame the window
	 * @param column the column of the edition
	 */
	ColumnToggleListener(ExportFrame frame, int column) {
		this.frame = frame;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		frame.setColumnWidths(column, 70, 100);
	}
}
