package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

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

	private JSplitPane splitPane;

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

	/** The font of the buttons' texts on a touch screen. */
	protected Font entries = new Font(Font.SANS_SERIF, Font.BOLD, 16);

	/**
	 * The folder of the buttons' icons: the icons of the window's theme (the dark theme has icons of
	 * its own).
	 */
	public String getButtonStyle() {
		return info != null && info.getThemeMode() == LicenseSession.THEME_DARK ? "resources/images/buttons/dark"
				: "resources/images/buttons";
	}

	/** The application whose options the buttons switch: the session's. */
	public AppContext3 getEditor() {
		return info.getContext();
	}

	/** The workbench whose commands and selection the buttons work on: the session's controller. */
	public AppContext4 getController() {
		return info.getController();
	}

	/**
	 * Adds the panel's buttons: by default those of {@link #createButtons()}.
	 *
	 * @return whether the buttons were added
	 */
	public boolean initialize() {
		return createButtons();
	}

	/**
	 * Creates the panel's buttons. A panel without buttons of its own to create lays out those it
	 * holds.
	 *
	 * @return whether the panel holds buttons
	 */
	public boolean createButtons() {
		refreshButtons();
		return getComponentCount() > 0;
	}

	/** The application that the panel's window runs: its session's; null without a session. */
	public AppContext3 part() {
		return info != null ? info.getContext() : null;
	}

	/** Same as {@link #getButtonStyle()}. */
	public String rightView() {
		return getButtonStyle();
	}

	/**
	 * The split pane of the panel's window (its side panel beside the view), whose divider buttons
	 * the panel takes over; a pane of its own while the window has none.
	 */
	public JSplitPane treeTable() {
		if (splitPane == null) {
			splitPane = info != null && info.getFrame() != null ? findSplitPane(info.getFrame().getContentPane()) : null;
			if (splitPane == null)
				splitPane = new JSplitPane();
		}
		return splitPane;
	}

	private static JSplitPane findSplitPane(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof JSplitPane)
				return (JSplitPane) child;
			if (child instanceof Container) {
				JSplitPane found = findSplitPane((Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Brings a button up to date: it is enabled while the mode it belongs to is available, and
	 * selected while that mode is the one shown.
	 *
	 * @param button the button
	 * @param shown  whether its mode is the one shown
	 * @param enabled whether its mode is available
	 */
	public void updateButton(AbstractButton button, boolean shown, boolean enabled) {
		button.setEnabled(enabled);
		button.setSelected(enabled && shown);
	}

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
