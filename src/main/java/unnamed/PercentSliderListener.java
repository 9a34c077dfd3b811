/*
 * Turns each opacitySlider change into a fractional value for the dialog's applyScaleB.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PercentSliderListener implements ChangeListener {

	final PreferencesDialog target;

	PercentSliderListener(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		// Dividing by 100.0 keeps the fraction: a value of 75 becomes 0.75, where integer division
		// would give 0.
		double value = target.opacitySlider.getValue() / 100.0;

		target.applyScaleB(value, true);
	}
}
