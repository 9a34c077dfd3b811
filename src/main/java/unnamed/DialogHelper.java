package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * The dialogs of the licence checks.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * Tells the user that the licence could not be activated and where the licence file is
	 * looked for; without a screen the message is logged.
	 *
	 * @param parent   the window the dialog belongs to, may be null
	 * @param settings the settings that give the licence path
	 */
	public static void handleLicenceError(Component parent, Settings settings) {
		String message = "The licence could not be activated. The licence file is looked for under "
				+ settings.getLicenseBasePath() + ".";
		Log.logger.error(message);
		if (!GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(parent, message, settings.getName(), JOptionPane.ERROR_MESSAGE);
	}
}
