package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A click on the number of a constraint in an entity's details window ({@link BasePanel}) takes the
 * constraint out, once the user agrees.
 */
class TableMouseHandler extends MouseAdapter {

	final BasePanel owner;

	TableMouseHandler(BasePanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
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
