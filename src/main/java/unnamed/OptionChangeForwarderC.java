/*
 * Each change event triggers the dialog's applyPanelChanges; nothing from the event is read or
 * passed on.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionChangeForwarderC implements ChangeListener {

	final PreferencesDialog target;

	OptionChangeForwarderC(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
