package unnamed;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The themes of the program: the Swing looks and feels installed, chosen by name. The themes the
 * program offers ({@link Theme}) are installed when the class loads.
 */
public final class LookAndFeelManager {

	/** The names of the themes the program offers, in the order of {@link Theme}. */
	public static final String[] themeNames;

	/** The texts the themes are listed with, in the order of {@link #themeNames}. */
	public static final String[] themeDescriptions;

	/** The name of the theme in use when the class loaded. */
	public static String currentTheme;

	static {
		Theme[] themes = Theme.values();
		themeNames = new String[themes.length];
		themeDescriptions = new String[themes.length];
		for (int i = 0; i < themes.length; i++) {
			themeNames[i] = themes[i].getDescription();
			themeDescriptions[i] = themes[i].getDescription();
			if (!isInstalled(themes[i].getLafClassName()))
				UIManager.installLookAndFeel(themes[i].getDescription(), themes[i].getLafClassName());
		}
		currentTheme = getThemeName();
	}

	private LookAndFeelManager() {
	}

	private static boolean isInstalled(String className) {
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if (info.getClassName().equals(className))
				return true;
		}
		return false;
	}

	/** The name of the theme in use. */
	public static String getThemeName() {
		LookAndFeel current = UIManager.getLookAndFeel();
		return current != null ? current.getName() : getDefaultThemeName();
	}

	/**
	 * Switches to the theme at the index of {@link #themeNames}; an index out of range changes
	 * nothing.
	 *
	 * @param index the theme's index
	 * @return whether the theme is in use now
	 */
	public static boolean applyThemeIndex(int index) {
		if (index < 0 || index >= themeNames.length)
			return false;
		try {
			UIManager.setLookAndFeel(Theme.fromIndex(index).getLafClassName());
			return true;
		} catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
			Log.logger.warn("Cannot use the theme " + themeNames[index] + ": " + e.getMessage());
			return false;
		}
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
