package unnamed;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * For {@link MainFrame2Test}: starts the point cache creator with the arguments, prints the message
 * that the first dialog shows, then closes the dialog (the program then ends on its own).
 */
final class MainFrame2Driver {

	private MainFrame2Driver() {
	}

	public static void main(String[] args) throws Exception {
		Thread program = new Thread(() -> MainFrame2.main(args));
		program.start();
		SwingParts.await(() -> showing() != null, "the first dialog");
		JOptionPane pane = showing();
		System.out.println("message: " + pane.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).setVisible(false));
		program.join(30000);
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
