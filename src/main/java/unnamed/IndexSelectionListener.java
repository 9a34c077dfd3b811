/*
 * Turns a row-selection change in a JTable into a SELECT_INDEX ListHolder message and hands it to
 * the result table's source.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

class IndexSelectionListener extends SelectionHandler {
	final ResultTable table;

	IndexSelectionListener(ResultTable table, Object eventFilter, String id, Component targetComponent) {
		super(eventFilter, id, targetComponent);
		this.table = table;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// JTable returns -1 when no row is selected, so -1 can be forwarded.
		int index = ((JTable) component).getSelectedRow();
		ListHolder closedMessage = new ListHolder(ListAction.SELECT_INDEX, null, index);
		
		table.source.handleMessage(closedMessage);
	}

}
