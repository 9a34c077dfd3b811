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

	PathKeyListener(Window owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent event) {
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
