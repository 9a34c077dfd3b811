package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The path field of an {@link ExportFrame2}: Enter reads the tree of the point cloud in the typed
 * folder.
 */
class FieldKeyListener extends KeyAdapter {

	private final ExportFrame2 frame;

	/**
	 * @param frame the window of the field
	 */
	FieldKeyListener(ExportFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			frame.validatePath(frame.txtPath, frame.lblPath);
		}
	}
}
