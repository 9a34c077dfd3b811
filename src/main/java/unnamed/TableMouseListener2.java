package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A click on the name of a link in a links window ({@link UnitSettingsPanel}) takes the link out,
 * once the user agrees.
 */
class TableMouseListener2 extends MouseAdapter {

	final UnitSettingsPanel owner;

	TableMouseListener2(UnitSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int row = owner.table.rowAtPoint(e.getPoint());
		int column = owner.table.columnAtPoint(e.getPoint());
		if (row < 0 || column != 0 || row >= owner.item.getTasks().size()) {
			return;
		}
		Task2 link = owner.item.getTasks().get(row);
		if (JOptionPane.showConfirmDialog(owner, "Remove the link " + link.getLabel() + "?", owner.getTitle(),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		owner.item.removeLink(link);
		if (link.target != null) {
			link.target.getBackLinks().remove(owner.item);
		}
		owner.tableModel.removeRow(row);
	}
}
