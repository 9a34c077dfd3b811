package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

/**
 * The application as a program with a user interface (a window, or the console in
 * {@link ConsoleApp}): its project, the preset of its view (colour, size, offset, scales), the
 * windows it tracks, the session of its main window and the workers it runs.
 */
public class AppContext3 extends LaunchContext {

	private final List<Object> locks = new ArrayList<>();
	private Session3 session;
	private Object selection;
	private final AppGui gui = new AppGui();
	private final ColumnRegistry columnRegistry = new ColumnRegistry();
	private final List<List<Object>> displays = new ArrayList<>();
	private final SettingsStore settingsStore = new SettingsStore();
	private ActionRegistry actions;
	private static Exporter fileWatcher;
	private final ContextConnector connector = new ContextConnector();
	private final ObjectTableSource tableSource = new ObjectTableSource();
	private ObjectTable objectTable;
	private ColumnConfig viewer;

	{
		// the notification area the jobs report through (getWidgetFactory())
		register(new WidgetPanel());
	}

	// ------------------------------------------------------------------ finding the application

	/** The settings of the open project. */
	public SettingsStore getSettingsStore() {
		return settingsStore;
	}

	/** The watcher of the shared documents' folder, made on first use for the workbench. */
	public static synchronized Exporter getFileWatcher() {
		if (fileWatcher == null)
			fileWatcher = new Exporter(AppContext4.getInstance());
		return fileWatcher;
	}

	/** Same as {@link #getFileWatcher()}. */
	public static Exporter getWatcher() {
		return getFileWatcher();
	}

	/** The application as the controller of its actions. */
	public AppContext3 getController() {
		return this;
	}

	/** The application's actions by their type. */
	public synchronized ActionRegistry getActions() {
		if (actions == null)
			actions = new ActionRegistry(this);
		return actions;
	}

	/** The running application if it has a user interface, else null. */
	public static AppContext3 getInstance() {
		AppContext context = AppContext.getInstance();
		return context instanceof AppContext3 ? (AppContext3) context : null;
	}

	/** Calls the action for each running application that has a user interface. */
	public static void forEachContext(Consumer<AppContext3> action) {
		forEach(context -> {
			if (context instanceof AppContext3)
				action.accept((AppContext3) context);
		});
	}

	/** The default preset values, in the order colour, size, offset, scale, option. */
	public static List<Object> defaults() {
		List<Object> values = new ArrayList<>();
		values.add(Color.WHITE);
		values.add(1.0);
		values.add(0f);
		values.add(1.0);
		values.add(Boolean.FALSE);
		return values;
	}

	// ------------------------------------------------------------------ program

	/** Whether the program shows windows (the console program does not). */
	public boolean isGraphical() {
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * Prepares a run without a screen.
	 *
	 * @return whether the program can go on
	 */
	public boolean configureHeadless() {
		System.setProperty("java.awt.headless", "true");
		return true;
	}

	/** How far the application has come: initialized once its main window is there. */
	public LifecycleState getState() {
		return getMainFrame() != null ? LifecycleState.INITIALIZED : LifecycleState.CREATED;
	}

	/** The application the windows belong to: this one. */
	public AppContext getRoot() {
		return this;
	}

	/** Whether the program is ready to work: a project is open. */
	public boolean checkReady() {
		return hasProject();
	}

	/** Stops the workers of the program (the base program has none). */
	public void stopWorkers() {
		Log.logger.debug("Workers stopped");
	}

	/**
	 * Opens the project in the folder.
	 *
	 * @param folder the project's folder
	 */
	public void open(Path folder) {
		ConnectionRegistry registry = new ConnectionRegistry(folder);
		registry.connect();
		setRegistry(registry);
		getProperties().put("lastPath", folder.toString());
	}

	/** Closes the project. */
	public void reset() {
		setRegistry(null);
		selection = null;
	}

	/** Keeps the folder as the one last used. */
	public void setPath(Path folder) {
		getProperties().put("lastPath", folder.toString());
	}

	/** The windows of the user interface that panels open their dialogs over. */
	public AppGui getGui() {
		return gui;
	}

	/** Lays out and redraws the main window. */
	public void refresh() {
		if (getMainFrame() != null)
			refresh(getMainFrame());
	}

	/** Lays out and redraws a component. */
	public void refresh(Component component) {
		component.revalidate();
		component.repaint();
	}

	/** Same as {@link #getInstance()}: the application manages the views. */
	public AppContext3 getViewManager() {
		return this;
	}

	/** The main view of the application: the application itself, whose frame it shows in. */
	public AppContext3 getMainView() {
		return this;
	}

	// ------------------------------------------------------------------ windows and dialogs

	public void addWindow(Window window) {
		registerWindow(window);
	}

	public void removeWindow(Window window) {
		unregisterWindow(window);
	}

	/** Pauses the view while a dialog shows. */
	public void dialogShown() {
		pause();
	}

	public void dialogHidden() {
		resume();
	}

	/** Same as {@link #dialogShown()}: called before a dialog opens. */
	public void beforeDialog() {
		dialogShown();
	}

	/**
	 * Points the file choosers that open next at the folder last used (the project's), when it
	 * still exists.
	 */
	public void prepareFileChooser() {
		String last = getProperties().getString("lastPath", null);
		if (last != null && new File(last).isDirectory())
			AppFileChooser.setDefaultDirectory(new File(last));
	}

	/**
	 * The node panel of the document view the user works in (the first {@link DockableView}
	 * registered with the application); the application's navigator when no view is registered.
	 */
	public NodePanel getActiveNodePanel() {
		DockableView view = getComponent(DockableView.class);
		return view != null ? view.getContent() : getNavigator();
	}

	/** The views registered with the application (see {@link #forEachView}), those not on screen too. */
	public List<ColumnConfig> getColumnConfigs() {
		List<ColumnConfig> views = new ArrayList<>();
		forEachView(views::add, true);
		return views;
	}

	/** The views of the mode registered with the application, those not on screen too. */
	public List<ColumnConfig> getLayers(ViewMode mode) {
		List<ColumnConfig> views = new ArrayList<>();
		forEachView(view -> {
			if (view.getViewMode() == mode)
				views.add(view);
		}, true);
		return views;
	}

	/** Keeps the window's input from the others until {@link #unlock(Object)}. */
	public void lock(Object owner) {
		locks.add(owner);
	}

	public void unlock(Object owner) {
		locks.remove(owner);
	}

	/**
	 * Shows a report of a finished job.
	 *
	 * @param parent  the window it belongs to
	 * @param title   the title
	 * @param message the message
	 * @param details the details, may be null
	 */
	public void showReport(Component parent, Messages title, Messages message, String details) {
		String text = details == null ? message.toString() : message + "\n\n" + details;
		if (isGraphical())
			JOptionPane.showMessageDialog(parent, text, title.toString(), JOptionPane.INFORMATION_MESSAGE);
		else
			Log.logger.info(title + ": " + text);
	}

	// ------------------------------------------------------------------ session and selection

	public void setSession(Session3 session) {
		this.session = session;
	}

	public Object getSelection() {
		return selection;
	}

	public void setSelection(Object selection) {
		this.selection = selection;
	}

	/** The columns the schedule windows took in. */
	public ColumnRegistry getColumnRegistry() {
		return columnRegistry;
	}

	// ------------------------------------------------------------------ the displays of the scene objects

	/**
	 * Opens a shape in a display: the first display when there is one (a new one else), or a new
	 * display of its own; the shape becomes the selection.
	 *
	 * @param shape the shape (nothing is opened for null)
	 * @param view the view it is opened from (not used)
	 * @param inNewDisplay whether it gets a display of its own
	 * @param tertiary whether the display is the tertiary one (a display of its own as well)
	 */
	public void open(ColumnHandler shape, AppContext view, boolean inNewDisplay, boolean tertiary) {
		if (shape == null) {
			return;
		}
		if (inNewDisplay || tertiary || displays.isEmpty()) {
			displays.add(new ArrayList<>());
		}
		List<Object> display = inNewDisplay || tertiary ? displays.get(displays.size() - 1) : displays.get(0);
		if (!display.contains(shape)) {
			display.add(shape);
		}
		selection = shape;
		refresh();
	}

	/** Same as {@link #open(ColumnHandler, AppContext, boolean, boolean)}. */
	public void openColumn(ColumnHandler shape, AppContext view, boolean inNewDisplay, boolean tertiary) {
		open(shape, view, inNewDisplay, tertiary);
	}

	/** Opens the shape for a window of the schedule, in the first display. */
	public void openColumn(ColumnHandler shape, Object window) {
		open(shape, null, false, AppSettings.DEFAULT_SETTING);
	}

	/** Opens the shape in the displays that show the selection (the first display when none does). */
	public void openColumnAt(ColumnHandler shape, Object at, Object options) {
		List<List<Object>> showing = displaysOf(at);
		if (showing == null) {
			open(shape, null, false, AppSettings.DEFAULT_SETTING);
			return;
		}
		addToDisplays(shape, showing, options);
	}

	/** Makes the object the selection. */
	public void select(Object object) {
		selection = object;
	}

	/** The displays that show the selection; null when none does. */
	public List<List<Object>> getSelectedDisplays() {
		return displaysOf(selection);
	}

	private List<List<Object>> displaysOf(Object object) {
		List<List<Object>> showing = new ArrayList<>();
		for (List<Object> display : displays) {
			if (object != null && display.contains(object)) {
				showing.add(display);
			}
		}
		return showing.isEmpty() ? null : showing;
	}

	/** Adds the shape to each of the displays. */
	public void addToDisplays(ColumnHandler shape, List<List<Object>> into, Object options) {
		for (List<Object> display : into) {
			if (!display.contains(shape)) {
				display.add(shape);
			}
		}
		refresh();
	}

	/** Adds the class item to each of the displays. */
	public void attachToDisplays(ClassItem item, List<List<Object>> into) {
		for (List<Object> display : into) {
			if (!display.contains(item)) {
				display.add(item);
			}
		}
		refresh();
	}

	/** The shape changed: it computes its extent again and tells its listeners. */
	public void invalidate(SceneObject object) {
		if (object instanceof ColumnHandler) {
			((ColumnHandler) object).computeBounds();
			((ColumnHandler) object).notifyChange(ChangeType.MATRIX_MODIFIED, false);
		}
	}


	// ------------------------------------------------------------------ view preset

	public Color getColor() {
		Object color = getProperties().get("color");
		return color instanceof Color ? (Color) color : Color.WHITE;
	}

	/**
	 * Sets the preset's colour.
	 *
	 * @param color  the colour
	 * @param commit whether to apply it now (see {@link #update()})
	 */
	public void setColor(Color color, boolean commit) {
		set("color", color, commit);
	}

	public double getSize() {
		return getProperties().getDouble("size", 1.0);
	}

	public void setSize(double size, boolean commit) {
		set("size", size, commit);
	}

	public float getOffset() {
		return getProperties().getFloat("offset", 0f);
	}

	public void setOffset(float offset, boolean commit) {
		set("offset", offset, commit);
	}

	public boolean isOption() {
		return getProperties().getInt("option", 0) != 0;
	}

	public void setOption(int option, boolean commit) {
		set("option", option, commit);
	}

	public void setScale(double scale, boolean commit) {
		set("scale", scale, commit);
	}

	public void setBaseScale(double scale, boolean commit) {
		set("baseScale", scale, commit);
	}

	public void setScaleA(double scale, boolean commit) {
		set("scaleA", scale, commit);
	}

	public void setScaleB(double scale, boolean commit) {
		set("scaleB", scale, commit);
	}

	public void setScaleC(double scale, boolean commit) {
		set("scaleC", scale, commit);
	}

	public void setScaleD(double scale, boolean commit) {
		set("scaleD", scale, commit);
	}

	/** How precisely the application reads and exports: its "precisionLevel" property, the finest by default. */
	public PrecisionLevel getPrecisionLevel() {
		return PrecisionLevel.valueOf(getProperties().getString("precisionLevel", PrecisionLevel.MEDIUM.name()));
	}

	/** Same as {@link #getPrecisionLevel()}. */
	public PrecisionLevel precision() {
		return getPrecisionLevel();
	}

	/** Same as {@link #isReady()}: whether the application's licence is valid and activated. */
	public boolean isActivated() {
		return isReady();
	}

	/** Switches the alternate mode ({@link #isAlternate()}) on or off. */
	public void toggleAlternate() {
		set("alternate", !isAlternate(), true);
	}

	/** Same as {@link #fire(EventType, Object)}. */
	public void fireBusEvent(EventType type, Object value) {
		fire(type, value);
	}

	/** Whether the application shows its 3D view docked in its window: its property {@code docked}, true by default. */
	public boolean displayMode() {
		return getProperties().getBoolean("docked", true);
	}

	/** Records whether the 3D view is docked in the application's window ({@link #displayMode()}). */
	public void setDisplayMode(boolean docked) {
		set("docked", docked, true);
	}

	/** Same as {@link #getPrecisionLevel()}. */
	public PrecisionLevel getPrecision() {
		return getPrecisionLevel();
	}

	/** Whether the application runs licensed: the current session's licence is valid and activated. */
	public boolean isReady() {
		return LicenseSession.getMode() == 1;
	}

	/** Same as {@link #getColumns()}. */
	public String[] getColumnNames() {
		return getColumns();
	}

	// ------------------------------------------------------------------ status line

	/** The status line of the program, which shows the progress of its jobs. */
	public MenuOwner getOwner() {
		return MenuOwner.getInstance();
	}

	/**
	 * Shows a capture in the program: the plan views look down on it (see {@link #showMap}).
	 *
	 * @param locator the capture
	 * @param center  whether the plan views are moved to have it in their middle
	 * @param repaint whether they are drawn again now
	 */
	public void showItem(AudioFile locator, boolean center, boolean repaint) {
		showMap(locator, center, repaint);
	}

	// ------------------------------------------------------------------ object list and its viewer

	/** The connector that tells the windows which object of the object list is loaded. */
	public ContextConnector getConnector() {
		return connector;
	}

	/** The objects of the object list. */
	public ObjectTableSource getTableSource() {
		return tableSource;
	}

	/** The table of the object list, made on first use: choosing a row loads its object through the connector. */
	public synchronized ObjectTable getObjectTable() {
		if (objectTable == null)
			objectTable = new ObjectTable(connector);
		return objectTable;
	}

	/** Registers the view of the object viewer (see {@link #register(Object)}). */
	public void registerViewer(ColumnConfig viewer) {
		this.viewer = viewer;
		register(viewer);
	}

	/** The object viewer was closed: its view is no longer registered. */
	public void viewerClosed() {
		if (viewer != null) {
			unregister(viewer);
			viewer = null;
		}
	}
}
