/*
 * A Swing action whose control, when fired, calls stopClock on the interval timer frame it was
 * built with.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Stops the interval timer's clock (see {@link IntervalTimerFrame#stopClock()}).
 */
class StopAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalTimerFrame owner;

	StopAction(IntervalTimerFrame owner, String text) {
		// The text becomes the action's name, which its buttons and menu items show as their
		// label.
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.stopClock();
	}
}
