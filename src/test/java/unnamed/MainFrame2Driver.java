package unnamed;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * For {@link MainFrame2Test}: starts the point cache creator with the arguments, prints the message
 * that the first dialog shows, then closes the dialog (the program then ends on its own, within a minute).
 */
final class MainFrame2Driver {

	/**
	 * Holds only a main method, so it is never created.
	 */
	private MainFrame2Driver() {
	}

	public static void main(String[] args) throws Exception {
		// Runs on a thread of its own, since the program's main blocks while its dialog is open.
		Thread program = new Thread(() -> MainFrame2.main(args));
		program.start();
		SwingParts.await(() -> showing() != null, "the first dialog");
		JOptionPane pane = showing();
		System.out.println("message: " + pane.getMessage());
		// closed again until the program ends: a dialog closed before its modal loop runs stays open
		long end = System.currentTimeMillis() + 60000;
		while (program.isAlive() && System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> {
				if (pane.isShowing())
					SwingUtilities.getWindowAncestor(pane).setVisible(false);
			});
			// Looks at the dialog twice a second until the program ends or the minute is over.
			program.join(500);
		}
		// The test expects exit code 0, so the program must end this Java itself; exit code 3
		// marks that it did not.
		System.out.println("the program still runs");
		System.exit(3);
	}

	private static JOptionPane showing() {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				JOptionPane pane = SwingParts.find(w, JOptionPane.class);
				if (pane != null)
					return pane;
			}
		return null;
	}
}
