package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The base of the panels of option and tool buttons of an application window: it keeps the
 * window's session, which the buttons ask to switch the window's views and options, and the size
 * of the buttons; a panel adds its buttons in {@link #initialize()}
 * and brings their states up to date in {@link #refresh()}. The tags that the panels check while
 * they add and switch their buttons are null unless announced.
 */
public abstract class OptionBasePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static String[] tags;

	/**
	 * The session of the window that shows the panel: the panels' buttons ask it to switch the
	 * window's views, modes and options.
	 */
	protected final LicenseSession info;

	private final int buttonSize;

	/** Sends a button's command to the session (see {@link LicenseSession#dispatch(String)}). */
	protected final ActionListener buttonListener;

	/**
	 * @param info the session of the window that shows the panel
	 * @param buttonSize the width and height of the buttons' icons
	 */
	protected OptionBasePanel(LicenseSession info, int buttonSize) {
		this.info = info;
		this.buttonSize = buttonSize;
		this.buttonListener = event -> info.dispatch(event.getActionCommand());
	}

	/** The width and height of the buttons' icons. */
	public int getButtonSize() {
		return buttonSize;
	}

	/** Same as {@link #getButtonSize()}. */
	public int units() {
		return buttonSize;
	}

	/**
	 * The folder of the buttons' icons: the icons of the window's theme (the dark theme has icons of
	 * its own).
	 */
	public String getButtonStyle() {
		return info != null && info.getThemeMode() == LicenseSession.THEME_DARK ? "resources/images/buttons/dark"
				: "resources/images/buttons";
	}

	/** The application whose options the buttons switch: the session's. */
	public AppContext2 getEditor() {
		return info.getContext();
	}

	/** The workbench whose commands and selection the buttons work on: the session's controller. */
	public AppContext4 getController() {
		return info.getController();
	}

	/**
	 * Adds the panel's buttons.
	 *
	 * @return whether the buttons were added
	 */
	public abstract boolean initialize();

	/**
	 * Brings the buttons' states up to date.
	 *
	 * @return whether they are
	 */
	public boolean refresh() {
		return updateButtonStates();
	}

	/**
	 * Brings the buttons' states up to date; a panel whose buttons depend on the state of the
	 * program sets them here. By default the buttons are laid out and drawn anew.
	 *
	 * @return whether they are up to date
	 */
	public boolean updateButtonStates() {
		refreshButtons();
		return true;
	}

	/** Lays the buttons out and draws them anew. */
	public void refreshButtons() {
		revalidate();
		repaint();
	}

	/** The tags announced to the panels, null when none are. */
	public static String[] state() {
		return tags;
	}

	/** Same as {@link #state()}. */
	public static String[] getTags() {
		return tags;
	}

	/**
	 * Announces tags to the panels.
	 *
	 * @param announced the tags, null for none
	 */
	public static void announce(String[] announced) {
		tags = announced;
	}
}
