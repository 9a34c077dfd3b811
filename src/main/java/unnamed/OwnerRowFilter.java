package unnamed;

import javax.swing.RowFilter;

/**
 * Hides from the import list the documents that the current user made: those need no import.
 */
class OwnerRowFilter extends RowFilter<ItemTableModel, Object> {

	final ImportManager manager;

	OwnerRowFilter(ImportManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean include(Entry<? extends ItemTableModel, ? extends Object> entry) {
		int row = ((Integer) entry.getIdentifier()).intValue();
		if (row >= manager.getCount())
			return false;
		ProjectItem item = manager.getItem(row);
		return item.getOwnerId() != Settings.getInstance().getUserId();
	}
}
