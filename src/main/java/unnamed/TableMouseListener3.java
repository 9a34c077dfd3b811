package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on a row of the import list ({@link ImportManager#table}) opens the details of
 * the document of that row.
 */
class TableMouseListener3 extends MouseAdapter {

	final ImportManager manager;

	TableMouseListener3(ImportManager manager) {
		this.manager = manager;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getClickCount() != 2)
			return;
		int row = manager.table.rowAtPoint(event.getPoint());
		if (row >= 0)
			manager.showDetails(manager.getItemAtView(row));
	}
}
