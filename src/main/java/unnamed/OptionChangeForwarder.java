/*
 * Calls the dialog's applyPanelChanges on every change event it receives; the event object is
 * never read.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OptionChangeForwarder implements ChangeListener {

	final PreferencesDialog target;

	OptionChangeForwarder(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
