package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the floor slider (the line height) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class FloorSliderListener implements ChangeListener {

	final PreferencesDialog target;

	FloorSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
