package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the buttons of an {@link EditDialog} when another row of its table is selected.
 */
class TableSelectionListener implements ListSelectionListener {
	private final EditDialog dialog;

	TableSelectionListener(EditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			dialog.updateButtons();
		}
	}
}
