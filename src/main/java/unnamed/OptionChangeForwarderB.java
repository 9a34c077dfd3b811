/*
 * Reacts to any change event by having the dialog re-apply its panel settings through
 * applyPanelChanges.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionChangeForwarderB implements ChangeListener {

	final PreferencesDialog target;

	OptionChangeForwarderB(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
