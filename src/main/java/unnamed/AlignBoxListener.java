package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the align box (the second bit of the colour index) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class AlignBoxListener implements ChangeListener {

	final PreferencesDialog target;

	AlignBoxListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
