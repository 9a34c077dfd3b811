package unnamed;

/**
 * Holds the settings of the project that is open in the application ({@link AppContext3#getSettingsStore()}).
 */
public class SettingsStore {

	/** The settings of the open project: the application's settings. */
	public static Settings getCurrent() {
		return Settings.getInstance();
	}
}
