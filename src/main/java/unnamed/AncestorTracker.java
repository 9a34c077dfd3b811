package unnamed;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Keeps a quantity spinner ({@link BoundSpinner}) up to date with its value while it is on screen:
 * when it is shown the value is read again (it may have changed while it was hidden), when it is
 * taken off screen the number typed in it is taken.
 */
class AncestorTracker implements AncestorListener {

	private final BoundSpinner spinner;

	/**
	 * @param spinner the spinner
	 */
	AncestorTracker(BoundSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		spinner.observer.update(null, event);
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
		spinner.applyEdit();
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
		// a move changes neither the value nor what was typed
	}
}
