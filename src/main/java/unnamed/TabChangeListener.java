package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab shown in the main window: the help button's tip becomes the help of that tab.
 */
class TabChangeListener implements ChangeListener {

	final MainWindow3 owner;

	TabChangeListener(MainWindow3 owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (owner.toggleButton != null) {
			owner.toggleButton.setToolTipText(owner.buildTabText());
		}
	}
}
