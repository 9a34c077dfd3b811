package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the workspace window saves the project (keeping a backup of its file) and ends the program.
 */
public class WindowHandler extends WindowAdapter {

	private final WorkspaceWindow window;

	public WindowHandler(WorkspaceWindow window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		window.project.saveAndExit();
	}
}
