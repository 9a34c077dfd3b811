/*
 * Shows or hides a frame tied to a MainWindow7: showing refreshes the owner's toolbar, registers
 * it and brings its frame forward, while hiding saves the size, clears the owner's frame and
 * unregisters it.
 */
package unnamed;

import java.awt.HeadlessException;

import javax.swing.JFrame;

class WrapperFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	final MainWindow7 owner;

	WrapperFrame(MainWindow7 mainWindow) throws HeadlessException {
		super();
		this.owner = mainWindow;
	}

	@Override
	public void setVisible(boolean b) {
		String str = MainWindow7.getLastText();
		super.setVisible(b);
		if (b) {
			owner.refreshToolBar();
			AppContext.getInstance().registerWindow(owner);
			owner.frame.toFront();
		} else {
			// The size goes into a static field of MainWindow7, so it is still kept after the
			// owner's frame reference is cleared on the next line.
			MainWindow7.windowSize = getSize();
			owner.frame = null;
			AppContext.getInstance().unregisterWindow(owner);
		}
	}

}
