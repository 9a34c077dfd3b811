package unnamed;

import java.awt.EventQueue;

/**
 * Opens the licence dialog of the settings on its own (see {@link LicenseActivationDialog}): it asks
 * for a licence and shows what the licence checks make of it. Closing it ends the program, with the
 * exit code -1 while no valid licence is there.
 */
public class LicenseActivationDialogStarter implements Runnable {

	public static void main(String[] args) {
		EventQueue.invokeLater(new LicenseActivationDialogStarter());
	}

	@Override
	public void run() {
		LicenseActivationDialog dialog = new LicenseActivationDialog(null, Settings.getInstance());
		dialog.showDialog(null);
		dialog.dispose();
	}
}
