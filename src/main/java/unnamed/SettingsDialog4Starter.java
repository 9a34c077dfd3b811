package unnamed;

import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/**
 * Shows the settings dialog ({@link SettingsDialog4}) of a new application's session with the project
 * in the folder given (else the working folder) open: its general, sharing, key bindings, interface
 * and system tabs. Closing the dialog (or Escape) ends the program.
 */
public class SettingsDialog4Starter {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			application.open(Paths.get(args.length > 0 ? args[0] : System.getProperty("user.dir")));
			Settings.getInstance().setValue("validationMode", new Flags("Validation", ValidationMode.DEFAULT.name(), null));
			SettingsDialog4 dialog = new SettingsDialog4(null, new LicenseSession(null, application, null));
			dialog.showDialog();
		});
	}
}
