package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Notes where the mouse took hold of the undecorated {@link StartupWindow}, so that
 * {@link WindowDragListener} moves the window with the mouse from there.
 */
class DragStartListener extends MouseAdapter {
	final StartupWindow window;

	DragStartListener(StartupWindow window) {
		this.window = window;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		StartupWindow.dragPoint = e.getPoint();
	}
}
