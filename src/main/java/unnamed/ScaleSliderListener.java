package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of the scale slider in the preferences dialog: its percent becomes the model's scale A.
 */
class ScaleSliderListener implements ChangeListener {

	final PreferencesDialog target;

	ScaleSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		double value = target.scaleSlider.getValue() / 100.0;

		target.applyScaleA(value, true);
	}
}
