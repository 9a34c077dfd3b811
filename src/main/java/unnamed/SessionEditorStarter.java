package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Opens the session editor on a new session of a new application on its own (see
 * {@link SessionEditor#main}); closing it, or its Save or Cancel, ends it.
 */
class SessionEditorStarter implements Runnable {
	@Override
	public void run() {
		SessionEditor editor = new SessionEditor(new Session3(new AppContext3()), null);
		editor.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Hiding the editor disposes it as well, so it ends however it is hidden, not only through
		// the close box.
		editor.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				editor.dispose();
			}
		});
		editor.pack();
		editor.setVisible(true);
	}
}
