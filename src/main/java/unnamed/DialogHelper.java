package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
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

	/**
	 * Whether the program may use a feature: the settings' licence is one that license4j validated
	 * (activated, or valid without activation) and the feature is switched on.
	 *
	 * @param settings the settings of the run
	 * @param step     the feature
	 * @return false without such a licence
	 */
	public static boolean isAllowed(Settings settings, CheckStep step) {
		return !settings.getLicenseChecks().isDialogRequired() && step.isEnabled();
	}

	/**
	 * Checks, as a program starts, that it may use a feature ({@link #isAllowed}); when it may not,
	 * the reason is logged.
	 *
	 * @param settings the settings of the run
	 * @param step     the feature
	 * @return false without a licence that allows the feature
	 */
	public static boolean check(Settings settings, CheckStep step) {
		boolean allowed = isAllowed(settings, step);
		if (!allowed)
			Log.logger.error("The licence does not allow " + step + " under " + settings.getLicenseBasePath());
		return allowed;
	}

	/**
	 * Shows the licence dialog of the settings' licence over the frame.
	 *
	 * @param frame    the window the dialog belongs to
	 * @param settings the settings of the run
	 */
	public static void showLicenseDialog(JFrame frame, Settings settings) {
		new LicenseActivationDialog(frame, settings).showDialog(frame);
	}

	/**
	 * Tells the user, as the licence dialog closes, that no edition is activated; without a screen
	 * the message is logged.
	 *
	 * @param dialog the licence dialog
	 */
	public static void handleUndefinedActivationType(LicenseActivationDialog dialog) {
		String message = Strings2.translate("No edition is activated: the program can't be used without a valid licence.");
		Log.logger.warn(message);
		if (!GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(dialog, message, dialog.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
