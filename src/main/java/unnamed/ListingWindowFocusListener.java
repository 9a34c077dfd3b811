/*
 * Each focus change is passed on with the owner window, not the event's window, to the session's
 * focus tracker.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Tells a listing window's session which window has the focus.
 */
class ListingWindowFocusListener implements WindowFocusListener {

	final ListingWindow owner;
	private final Session3 session;

	ListingWindowFocusListener(ListingWindow owner, Session3 session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		// A null session makes both handlers do nothing.
		if (session != null)
			session.getFocusTracker().unfocused(owner);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		if (session != null)
			session.getFocusTracker().focused(owner);
	}
}
