package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;

/**
 * Clears the answer of a {@link RadioChoiceDialog}'s option pane each time it is shown, so that the
 * next answer is heard again.
 */
class ComponentVisibilityListener extends ComponentAdapter {
	final RadioChoiceDialog dialog;

	ComponentVisibilityListener(RadioChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		dialog.getOptionPane().setValue(JOptionPane.UNINITIALIZED_VALUE);
	}
}
