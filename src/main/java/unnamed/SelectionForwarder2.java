/*
 * Asks the progress dialog to update whenever the watched list selection changes, regardless of
 * the event's index range.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionForwarder2 implements ListSelectionListener {

	final ProgressDialog2 target;

	SelectionForwarder2(ProgressDialog2 target) {

		this.target = target;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {

		target.update();
	}
};
