/*
 * Forwards each change of the dialog's maxLevelSlider to applyScaleC, passing the slider's current
 * integer value and true.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class HourSliderListener implements ChangeListener {

	final PreferencesDialog target;

	HourSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyScaleC(target.maxLevelSlider.getValue(), true);
	}
}
