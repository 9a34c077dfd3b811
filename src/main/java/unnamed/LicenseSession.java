package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import com.license4j.License;

/**
 * The session of a licensed application window: the frame, the application it runs, the licence it
 * was opened with, the commands its menus send, its theme and the window and animation settings it
 * keeps. The licence is checked through license4j at each question; a session without a valid,
 * activated licence runs in the unlicensed mode ({@link #getMode()} 0).
 */
public class LicenseSession {

	/** The theme modes. */
	public static final int THEME_SYSTEM = 16, THEME_LIGHT = 32, THEME_DARK = 48;

	private static LicenseSession current;

	private final MainFrame frame;
	private final AppContext3 application;
	private License license;
	private int themeMode = THEME_SYSTEM;
	private PreferencesDialog preferences;
	private final List<BaseDockable> views = new ArrayList<>();

	/** The window's sizes and state as they are to be saved. */
	public int mainWidth, mainHeight, mainState, panelWidth, dividerPosition;
	/** The animation settings. */
	public boolean autoEnabled, flipEnabled;
	public int interval, spinRate;
	public float jitterVariance;

	/**
	 * @param frame       the application's window
	 * @param application the application
	 * @param license     the licence the application was opened with, may be null
	 */
	public LicenseSession(MainFrame frame, AppContext3 application, License license) {
		this.frame = frame;
		this.application = application;
		this.license = license;
		current = this;
	}

	/** The session opened last, null before the first. */
	/** The account the session runs under: the user of the application's configuration. */
	public Account getAccount() {
		return new Account(AppConfig.getInstance().getUserName());
	}

	public static LicenseSession current() {
		return current;
	}

	/** The licence mode of the current session: 1 when it is licensed, else 0. */
	public static int getMode() {
		return current != null && current.isLicensed() ? 1 : 0;
	}

	/** Whether the session's licence is valid and activated. */
	public boolean isLicensed() {
		return AppContext.isValid(license);
	}

	/** Drops the session's licence: from now on it runs unlicensed. */
	public void invalidate() {
		license = null;
	}

	public MainFrame getFrame() {
		return frame;
	}

	/** The application's window, to which its messages are shown: the same as {@link #getFrame()}. */
	public MainFrame getApplication() {
		return frame;
	}

	public AppContext3 getSettings() {
		return application;
	}

	/** Same as {@link #getSettings()}. */
	public AppContext3 getContext() {
		return application;
	}

	/** Same as {@link #getSettings()}. */
	public AppContext3 getModel() {
		return application;
	}

	/** The workspace the session's user works in. */
	public Workspace getWorkspace() {
		return Workspace.getInstance();
	}

	/**
	 * The document view the user works in: the first of the views registered with the application
	 * ({@link DockableView} registers itself); null when none is or no application runs.
	 */
	public DockableView getActiveView() {
		AppContext context = AppContext.getInstance();
		return context != null ? context.getComponent(DockableView.class) : null;
	}

	/**
	 * The preferences dialog of the session's window, made the first time it is asked for.
	 */
	public synchronized PreferencesDialog getPreferences() {
		if (preferences == null)
			preferences = new PreferencesDialog(frame, this);
		return preferences;
	}

	/**
	 * Makes a view of the window the active one, or stops it being so: an active view is
	 * registered with the running application (found among its components), an inactive one not.
	 *
	 * @param view   the view
	 * @param active whether it is active
	 */
	public void activate(Object view, boolean active) {
		AppContext context = AppContext.getInstance();
		if (context == null)
			return;
		if (active)
			context.register(view);
		else
			context.unregister(view);
	}

	/** The session as the controller of its window's buttons: it runs the commands they send ({@link #dispatch}). */
	public LicenseSession controller() {
		return this;
	}

	/** Same as {@link #getModel()}. */
	public AppContext3 model() {
		return application;
	}

	/** Same as {@link #getActiveView()}. */
	public DockableView getView() {
		return getActiveView();
	}

	/** Shows the document view (if any) as the window's active one. */
	public void setView(DockableView view) {
		if (view == null)
			return;
		activate(view, true);
		view.show();
	}

	/** Shows or hides the viewport of the window: the application's property {@code viewport}. */
	public void toggleViewport() {
		if (application != null)
			application.set("viewport", !application.getProperties().getBoolean("viewport", false), true);
	}

	/** Switches the window's sheet mode on or off: the application's property {@code sheetMode}. */
	public void setSheetMode(boolean sheetMode) {
		if (application != null)
			application.set("sheetMode", sheetMode, true);
	}

	/** Keeps a docking view that the session's window shows. */
	void addView(BaseDockable view) {
		views.add(view);
	}

	/** The 3D view of the session's window at the index (in the order they were made); null when there is none. */
	public ViewerPanel panelAt(int index) {
		List<ViewerPanel> panels = new ArrayList<>();
		for (BaseDockable view : views)
			if (view instanceof ViewerPanel)
				panels.add((ViewerPanel) view);
		return index < panels.size() ? panels.get(index) : null;
	}

	/** The controller of the application's views. */
	public AppContext4 getController() {
		return AppContext4.getInstance();
	}

	// ------------------------------------------------------------------ commands

	/**
	 * Runs a command that a menu or a remote call sends. No part of the program binds a command to
	 * the session, so every one is reported as unknown.
	 *
	 * @param name the command
	 * @return whether the command is known
	 */
	public boolean dispatch(String name) {
		Log.logger.warn("Unknown command " + name);
		return false;
	}

	/**
	 * Runs the command that a remote call names in its {@code command} entry.
	 *
	 * @param call the call's entries
	 * @return whether the command is known
	 */
	public boolean handleCall(Map<String, String> call) {
		String name = call.get("command");
		return name != null && dispatch(name);
	}

	// ------------------------------------------------------------------ options of the option bar

	/** Switches the application's first option. */
	public void toggleFirstOption() {
		application.setFirstOption(!application.isFirstOptionOn());
	}

	/** Switches the application's second option, unless it is locked. */
	public void toggleSecondOption() {
		if (!application.isSecondOptionLocked())
			application.setSecondOption(!application.isSecondOptionOn());
	}

	/** Switches the application's third option. */
	public void toggleThirdOption() {
		application.setThirdOption(!application.isThirdOptionOn());
	}

	/** Switches the application's fourth option. */
	public void toggleFourthOption() {
		application.setFourthOption(!application.isFourthOptionOn());
	}

	/** Suspends the axis constraints of the transformations, or brings them back. */
	public void toggleFlag() {
		HighlightOverlay overlay = HighlightOverlay.getInstance();
		overlay.setPending(!overlay.isPending());
	}

	/** Starts moving the selected object, or stops it when it is being moved. */
	public void toggleTranslate() {
		toggleMode(TransformMode.TRANSLATE);
	}

	/** Starts turning the selected object, or stops it when it is being turned. */
	public void toggleRotate() {
		toggleMode(TransformMode.ROTATE);
	}

	private static void toggleMode(TransformMode mode) {
		HighlightOverlay overlay = HighlightOverlay.getInstance();
		overlay.mode = overlay.mode == mode ? TransformMode.DEFAULT : mode;
	}

	// ------------------------------------------------------------------ theme and window

	public int getThemeMode() {
		return themeMode;
	}

	public void setThemeMode(int mode) {
		this.themeMode = mode;
	}

	/** Sets the look and feel again, so that its defaults replace the changed ones. */
	public void resetTheme() {
		try {
			UIManager.setLookAndFeel(UIManager.getLookAndFeel().getClass().getName());
		} catch (ReflectiveOperationException | UnsupportedLookAndFeelException e) {
			Log.logger.error("Cannot reset the theme: " + e.getMessage());
		}
	}

	/** Gives the window's components the look and feel's icons and colours again. */
	public void reloadIcons() {
		SwingUtilities.updateComponentTreeUI(frame);
	}

	/** Lays out and redraws the window. */
	public void refreshFrame() {
		frame.revalidate();
		frame.repaint();
	}

	/** Reads the settings file again and redraws the window. */
	public void reload() {
		Settings.current().initialize();
		refreshFrame();
	}
}
