/*
 * Reports focus changes to the session's focus tracker, always naming the owning frame rather than
 * the window carried by the event.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Tells an object editor's session which window has the focus.
 */
class EditorFocusListener implements WindowFocusListener {

	final ObjectEditorFrame owner;
	private final Session3 session;

	EditorFocusListener(ObjectEditorFrame owner, Session3 session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		// Without a session, focus changes are ignored.
		if (session != null)
			session.getFocusTracker().unfocused(owner);
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		if (session != null)
			session.getFocusTracker().focused(owner);
	}
}
