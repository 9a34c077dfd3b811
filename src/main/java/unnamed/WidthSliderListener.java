package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the width slider (the stroke width) in the preferences dialog: the dialog's values go into the display settings of
 * the active view.
 */
class WidthSliderListener implements ChangeListener {

	final PreferencesDialog target;

	WidthSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
