/*
 * A Swing action that pauses the clock of the interval timer frame it was built with, each time it
 * fires; its constructor text becomes its name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Pauses the interval timer's clock (see {@link IntervalTimerFrame#pauseClock()}).
 */
class PauseAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	final IntervalTimerFrame owner;

	PauseAction(IntervalTimerFrame owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event's details are ignored, so every firing makes the same call to the owner.
		owner.pauseClock();
	}
}
