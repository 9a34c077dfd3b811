package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the ceiling slider (the zoom level of the display settings) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class CeilingSliderListener implements ChangeListener {

	final PreferencesDialog target;

	CeilingSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
