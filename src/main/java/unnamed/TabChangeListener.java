package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the tab shown in the main window: the help button's tip becomes the help of that tab.
 * In the settings dialog ({@link SettingsDialog4}) the tab icons are drawn again instead.
 */
class TabChangeListener implements ChangeListener {

	final MainWindow3 owner;

	/** the settings dialog whose tab icons follow the selected tab, or null */
	final SettingsDialog4 dialog;

	TabChangeListener(MainWindow3 owner) {
		this.owner = owner;
		this.dialog = null;
	}

	/** A listener that redraws the dialog's tab icons when another tab is selected. */
	TabChangeListener(SettingsDialog4 dialog) {
		this.owner = null;
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (dialog != null) {
			dialog.refreshTabIcons();
		} else if (owner.toggleButton != null) {
			owner.toggleButton.setToolTipText(owner.buildTabText());
		}
	}
}
