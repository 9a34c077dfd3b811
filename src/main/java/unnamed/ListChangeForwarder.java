/*
 * Relays every change event to the dialog's updateSizeInfo, without reading anything from the
 * event itself.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ListChangeForwarder implements ChangeListener {

	final ColorSettingsDialog target;

	ListChangeForwarder(ColorSettingsDialog target) {

		this.target = target;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		target.updateSizeInfo();
	}
}
