package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A click on the number of a keyframe in a track editor ({@link TrackEditor}) takes the keyframe
 * out of the track, once the user agrees.
 */
class TableMouseListener extends MouseAdapter {

	final TrackEditor owner;

	TableMouseListener(TrackEditor owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int row = owner.table.rowAtPoint(e.getPoint());
		int column = owner.table.columnAtPoint(e.getPoint());
		if (row < 0 || column != 0) {
			return;
		}
		if (JOptionPane.showConfirmDialog(owner, "Remove the keyframe " + owner.tableModel.getValueAt(row, 0) + "?",
				owner.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			owner.removeKeyframe(row);
		}
	}
}
