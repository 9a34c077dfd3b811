/*
 * Relays a window's focus gains and losses to the focus tracker of the owner's parent session,
 * ignoring them while the owner has no parent.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Tells a linked-items window's session which window has the focus.
 */
class FocusHandler2 implements WindowFocusListener {

	/**
	 * Its parent is read at each event, so a parent set after construction is still used.
	 */
	final MainPanel2 owner;

	FocusHandler2(MainPanel2 owner) {
		this.owner = owner;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		if (owner.parent != null)
			owner.parent.getFocusTracker().unfocused(owner);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		if (owner.parent != null)
			owner.parent.getFocusTracker().focused(owner);
	}
}
