package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Updates the remove button of the renaming window when the selection of its table changes.
 */
class SelectionListener implements ListSelectionListener {

	private final MainWindow5 owner;

	SelectionListener(MainWindow5 owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		owner.refreshSelectionState(owner.table.getTable());
	}
}
