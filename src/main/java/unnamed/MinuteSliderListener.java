/*
 * Forwards each change of the dialog's minLevelSlider to applyScaleD, passing that slider's
 * current integer value along with true.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MinuteSliderListener implements ChangeListener {

	final PreferencesDialog target;

	MinuteSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyScaleD(target.minLevelSlider.getValue(), true);
	}
}
