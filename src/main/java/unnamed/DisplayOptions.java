package unnamed;

/**
 * Options of the display shared by the windows.
 */
public final class DisplayOptions {

	/** The folder the file dialogs open at first. */
	public static String defaultPath = System.getProperty("user.home");

	private DisplayOptions() {
	}
}
