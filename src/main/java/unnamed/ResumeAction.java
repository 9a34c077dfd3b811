package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Lets the interval timer's clock run on (see {@link IntervalTimerFrame#resumeClock()}).
 */
class ResumeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalTimerFrame owner;

	ResumeAction(IntervalTimerFrame owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.resumeClock();
	}
}
