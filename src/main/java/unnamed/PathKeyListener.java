package unnamed;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

/**
 * Checks the path typed in a window's path field at each key: the window's default button (the one
 * that goes on with the path) is enabled only while the path, or the first of the paths the field
 * lists, names a file or folder that exists.
 */
class PathKeyListener extends KeyAdapter {

	final Window owner;

	/** the batch window whose folder field this is; null for another window */
	private final BatchProcessorFrame batchFrame;

	PathKeyListener(Window owner) {
		this.owner = owner;
		this.batchFrame = null;
	}

	/**
	 * The folder field of a {@link BatchProcessorFrame}: Enter searches the typed folder (a search at
	 * each key would go through every folder on the way, from the root on), and Start is enabled
	 * only while it is there and the peak share is a number.
	 */
	PathKeyListener(BatchProcessorFrame owner) {
		this.owner = owner;
		this.batchFrame = owner;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		if (batchFrame != null) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER) {
				BatchProcessorFrame.startButton.setEnabled(batchFrame.loadPathField() && batchFrame.valid);
			}
			return;
		}
		if (!(event.getComponent() instanceof JTextComponent) || !(owner instanceof RootPaneContainer)) {
			return;
		}
		JButton button = ((RootPaneContainer) owner).getRootPane().getDefaultButton();
		if (button == null) {
			return;
		}
		String text = ((JTextComponent) event.getComponent()).getText().trim();
		String first = text.split(File.pathSeparator)[0].trim();
		button.setEnabled(!first.isEmpty() && new File(first).exists());
	}
}
