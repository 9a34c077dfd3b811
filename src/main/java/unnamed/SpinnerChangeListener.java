package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Numbers the rows of the renaming window again when the first number changes.
 */
class SpinnerChangeListener implements ChangeListener {

	private final MainWindow5 owner;

	SpinnerChangeListener(MainWindow5 owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		owner.applyOptions();
	}
}
