package unnamed;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * For {@link LicenseActivationDialogTest}: opens the licence dialog with the licence folder of the first
 * argument, enters the licence key of the second into its prompt, prints the message that answers it
 * and the dialog's fields, then disposes of the dialog (which ends the program without a valid licence).
 */
final class LicenseDialogDriver {

	/**
	 * Holds only a main method, so it is never created.
	 */
	private LicenseDialogDriver() {
	}

	public static void main(String[] args) throws Exception {
		Settings settings = new Settings();
		settings.setDataDir(args[0]);
		// A one-element array lets the lambdas on the event thread set the dialog that this thread
		// reads afterwards.
		LicenseActivationDialog[] dialog = new LicenseActivationDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseActivationDialog(null, settings));
		// Shown with invokeLater because showDialog does not return until the modal dialog closes,
		// and waiting for it here would block the steps that answer it.
		SwingUtilities.invokeLater(() -> dialog[0].showDialog(null));

		SwingParts.await(() -> showing(SettingsDialog2.class) != null, "the licence prompt");
		SettingsDialog2 prompt = showing(SettingsDialog2.class);
		SwingUtilities.invokeAndWait(() -> {
			prompt.keyField.setText(args[1]);
			prompt.okButton.setEnabled(true);
			prompt.okButton.doClick();
		});
		SwingParts.await(() -> showing(JOptionPane.class) != null, "the answer");
		JOptionPane pane = showing(JOptionPane.class);
		System.out.println("message: " + pane.getMessage());
		// Hiding the message window ends its modal loop, so the licence dialog can come back.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).setVisible(false));

		// The fields are read only once the message is gone and the licence dialog shows again.
		SwingParts.await(() -> showing(JOptionPane.class) == null && dialog[0].isShowing(), "the dialog again");
		SwingUtilities.invokeAndWait(() -> {
			List<String> fields = SwingParts.components(dialog[0].getContentPane()).stream().filter(c -> c instanceof JTextField)
					.map(c -> ((JTextField) c).getText()).collect(Collectors.toList());
			System.out.println("fields: " + fields);
			dialog[0].dispose();
		});
	}

	/**
	 * Returns the first component of the type in any showing window, or null if there is none; the
	 * type must be a Component, or asSubclass throws ClassCastException.
	 */
	private static <T> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				Object found = SwingParts.find(w, type.asSubclass(java.awt.Component.class));
				if (found != null) {
					return type.cast(found);
				}
			}
		}
		return null;
	}
}
