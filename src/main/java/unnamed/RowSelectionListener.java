/*
 * Forwards JTable row-selection changes straight to the distance table as SELECT_INDEX ListHolder
 * messages.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

class RowSelectionListener extends SelectionHandler {
	final DistanceTable table;

	RowSelectionListener(DistanceTable table, Object eventFilter, String id, Component targetComponent) {
		super(eventFilter, id, targetComponent);
		this.table = table;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// The index is -1 when the selection is cleared.
		int index = ((JTable) component).getSelectedRow();
		ListHolder closedMessage = new ListHolder(ListAction.SELECT_INDEX, null, index);
        
        table.handleMessage(closedMessage);
	}

}
