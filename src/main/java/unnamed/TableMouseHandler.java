package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * A click on the number of a constraint in an entity's details window ({@link BasePanel}) takes the
 * constraint out, once the user agrees. In the table of a document's items ({@link Document3}) a
 * click selects the item of the row clicked ({@link ListAction#SELECT_INDEX}).
 */
class TableMouseHandler extends MouseAdapter {

	final BasePanel owner;

	/** the document whose item table is clicked; null for a details window's table */
	final Document3 document;

	TableMouseHandler(BasePanel owner) {
		this.owner = owner;
		this.document = null;
	}

	TableMouseHandler(Document3 document) {
		this.owner = null;
		this.document = document;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (document != null) {
			JTable table = (JTable) e.getSource();
			int row = table.rowAtPoint(e.getPoint());
			if (row >= 0) {
				document.handleMessage(new ListHolder(ListAction.SELECT_INDEX, null, table.convertRowIndexToModel(row)));
			}
			return;
		}
		int row = owner.table.rowAtPoint(e.getPoint());
		int column = owner.table.columnAtPoint(e.getPoint());
		if (row < 0 || column != 0 || owner.item == null) {
			return;
		}
		String id = String.valueOf(owner.tableModel.getValueAt(row, 0));
		if (JOptionPane.showConfirmDialog(owner, "Remove the constraint " + id + "?", owner.getTitle(),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		owner.item.getConstraints().removeIf(c -> c.getId().equals(id));
		owner.tableModel.removeRow(row);
	}
}
