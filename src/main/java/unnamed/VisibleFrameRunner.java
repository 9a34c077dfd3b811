/*
 * Shows a workspace window and raises it above others; it is queued onto the Swing event thread
 * with invokeLater.
 */
package unnamed;

class VisibleFrameRunner implements Runnable {

	private final WorkspaceWindow frame;

	VisibleFrameRunner(WorkspaceWindow frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		this.frame.setVisible(true);
		// Raise only after setVisible, because toFront acts only on a visible window.
		this.frame.toFront();
	}
}
