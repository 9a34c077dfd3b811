package unnamed;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The themes of the program: the Swing looks and feels installed, chosen by name.
 */
public final class LookAndFeelManager {

	private LookAndFeelManager() {
	}

	/** The name of the theme the program starts with: the cross-platform look and feel's. */
	public static String getDefaultThemeName() {
		String className = UIManager.getCrossPlatformLookAndFeelClassName();
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if (info.getClassName().equals(className))
				return info.getName();
		}
		return className;
	}

	/**
	 * Switches to the theme of the given name; a name that no installed theme has changes nothing.
	 *
	 * @param name the theme's name, may be empty
	 * @return whether the theme is in use now
	 */
	public static boolean setThemeByName(String name) {
		LookAndFeel current = UIManager.getLookAndFeel();
		if (current != null && current.getName().equals(name))
			return true;
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if (info.getName().equals(name)) {
				try {
					UIManager.setLookAndFeel(info.getClassName());
					return true;
				} catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
					Log.logger.warn("Cannot use the theme " + name + ": " + e.getMessage());
					return false;
				}
			}
		}
		Log.logger.debug("No theme named " + name);
		return false;
	}
}
