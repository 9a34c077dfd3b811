package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the thickness slider (the gap size) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class ThicknessSliderListener implements ChangeListener {

	final PreferencesDialog target;

	ThicknessSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
