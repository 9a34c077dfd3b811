package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the strength slider (the border width) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class StrengthSliderListener implements ChangeListener {

	final PreferencesDialog target;

	StrengthSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
