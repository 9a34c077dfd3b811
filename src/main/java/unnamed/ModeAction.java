package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the interval timer's clock between going round and stopping at its end (see {@link IntervalTimerFrame#toggleMode()}).
 */
class ModeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalTimerFrame owner;

	ModeAction(IntervalTimerFrame owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.toggleMode();
	}
}
