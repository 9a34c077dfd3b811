package unnamed;

import javax.swing.Icon;

/**
 * The tabs of the settings dialog ({@link SettingsDialog4}), in the order in which the dialog adds
 * them: each with its title (a text key of {@link Strings2}) and the name of its icon. The dialog
 * draws the selected tab's icon from another folder than the others' (see
 * {@link SettingsDialog4#refreshTabIcons()}).
 */
public enum SettingsTab {
	GENERAL("General", "general"),
	SHARING("Sharing", "sharing"),
	BINDINGS("Key bindings", "bindings"),
	INTERFACE("Interface", "interface"),
	SYSTEM("System", "system");

	/** the folder of the icons of the tabs that are not selected */
	static final String ICON_FOLDER = "resources/images/tabs/";

	/** the size of a tab's icon */
	static final int ICON_SIZE = 24;

	private final String titleKey;
	private final String iconName;

	SettingsTab(String titleKey, String iconName) {
		this.titleKey = titleKey;
		this.iconName = iconName;
	}

	/**
	 * @param index the position of a tab in the dialog
	 * @return the tab at that position, or {@code null} when there is none
	 */
	public static SettingsTab byIndex(int index) {
		SettingsTab[] tabs = values();
		return index >= 0 && index < tabs.length ? tabs[index] : null;
	}

	/** The title of the tab in the current language. */
	public String getTitle() {
		return Strings2.get(titleKey);
	}

	/** The name of the tab's icon, without folder. */
	public String getIconName() {
		return iconName;
	}

	/** The icon of the tab when it is not selected. */
	public Icon getIcon() {
		return IconLoader.load(ICON_FOLDER, iconName, ICON_SIZE);
	}
}
