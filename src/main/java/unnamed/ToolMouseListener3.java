package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on one of a diagram panel's tool buttons: over the button the document shows the hand
 * cursor; when the mouse leaves it, the document's selection tool is chosen again.
 */
class ToolMouseListener3 extends MouseAdapter {

	final DiagramPanel owner;

	ToolMouseListener3(DiagramPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		owner.showWaitCursor();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		owner.selectDefaultTool();
	}
}
