/*
 * Every change event makes the dialog run applyPanelChanges; the event's source and contents are
 * ignored here.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RefreshListener2 implements ChangeListener {

	final PreferencesDialog target;

	RefreshListener2(PreferencesDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.applyPanelChanges();
	}
}
