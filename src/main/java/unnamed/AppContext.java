package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JFrame;

import com.license4j.License;
import com.license4j.ValidationStatus;

import image.PickSettings;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The running application: the one object that the windows, dialogs and tools reach through
 * {@link #getInstance()} (or {@link #current()}) to get the main window, the settings, the
 * connections, the dialog and key-handler stacks, the overlays and the event dispatch. The display
 * switches of the 3D view are kept as static flags that the settings read and write.
 */
public class AppContext {

	// ------------------------------------------------------------------ display switches

	public static boolean renderOverlay, showGrid = true, showAxes = true, showLabels = true, showScale,
			smoothShading = true, showLegend, lockAspect = true, highlightSelection = true, invertColors,
			showNormals, showBounds, showMesh, wireframe, antialias = true, snapToGrid, autoRotate,
			showCoordinates = true, showRulers, showDimensions, showTooltips = true;

	/** Whether the third and fourth options of the option bar are offered. */
	public static boolean thirdOptionEnabled = true, fourthOptionEnabled;
	/** Whether debug output is written. */
	public static boolean debugLogging;
	/** Whether progress is reported in detail. */
	public static boolean VERBOSE;
	/** Whether a drop on a view opens a modal dialog. */
	public static boolean MODAL_DROP;
	/** Whether scan and UHD devices can be used. */
	public static boolean SCAN_AVAILABLE, UHD_AVAILABLE;
	/** The item types that imports keep, null for all. */
	public static Set<Object> typeFilter;

	/** The running application, null before one starts. */
	public static AppContext current;

	private static final List<AppContext> contexts = new CopyOnWriteArrayList<>();
	private static final List<Consumer<AppContext>> startListeners = new CopyOnWriteArrayList<>();
	private static Level logLevel = Level.INFO;

	// ------------------------------------------------------------------ state

	private final PropertyMap properties = new PropertyMap();
	private final Map<String, List<Consumer<AppContext>>> settingsListeners = new LinkedHashMap<>();
	private final List<Object> registered = new CopyOnWriteArrayList<>();
	private final List<Window> windows = new ArrayList<>();
	private final List<Window> dialogs = new ArrayList<>();
	private final Deque<Object> keyHandlers = new ArrayDeque<>();
	private final Deque<Object> overlays = new ArrayDeque<>();
	private final Map<EventType, Object> lastEvents = new EnumMap<>(EventType.class);
	private final int id;
	private Window activeWindow;
	private ConnectionRegistry registry;
	private Converter converter;
	private String pendingName;
	private int pauseCount;
	private boolean locked;
	private boolean typing;
	private boolean view3D = true;
	private boolean licensed;

	public AppContext() {
		// Ids count from 1 in order of creation. Applications are never taken out of the list, so
		// ids are not reused.
		id = contexts.size() + 1;
		contexts.add(this);
		// The latest application created becomes the current one, before the start listeners run.
		// Those listeners therefore see it through current().
		current = this;
		for (Consumer<AppContext> listener : startListeners)
			listener.accept(this);
	}

	// ------------------------------------------------------------------ finding the application

	/** The running application, null before one starts. */
	public static AppContext getInstance() {
		// This is the most recently created application, not necessarily the one with focus.
		return current;
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext current() {
		return current;
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext getCurrent() {
		return current;
	}

	/** The panel the application navigates with: the one registered with it ({@link #register(Object)}); null when none is. */
	public NodePanel getNavigator() {
		return getComponent(NodePanel.class);
	}

	/** The progress panel attached to the application ({@link AppContext2#attach}); null when it shows none. */
	public ProgressPanel progress() {
		return AppContext2.lookup(this, ProgressPanel.class);
	}

	/** The view the application shows its tasks' progress in: its progress panel ({@link #progress()}); null when it shows none. */
	public ProgressPanel getView() {
		return progress();
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext getContext() {
		return current;
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext getActive() {
		return current;
	}

	/** The folders the program reads and writes: the user's configuration. */
	public AppConfig getLocations() {
		return AppConfig.getInstance();
	}

	/** The running application; one is started (without a window) if there is none. */
	public static AppContext getDefault() {
		ensureReady();
		return current;
	}

	/** Makes sure an application is running: starts one without a window if there is none. */
	public static void ensureReady() {
		// The constructor makes the new application the current one.
		if (current == null)
			new AppContext();
	}

	/** The application that manages the open dialogs, null before one starts. */
	public static AppContext getDialogManager() {
		return current;
	}

	/** The application whose view is shown, null before one starts. */
	public static AppContext getActiveView() {
		return current;
	}

	/** The application that carries the events, null before one starts. */
	public static AppContext getEventBus() {
		return current;
	}

	/** The main window of the application's schedule, null when none is open. */
	public static MainWindow3 getMainWindow() {
		return MainWindow3.getInstance();
	}

	/** Calls the action for each running application. */
	public static void forEach(Consumer<AppContext> action) {
		contexts.forEach(action);
	}

	/**
	 * Asks the running application.
	 *
	 * @param question     what to ask
	 * @param defaultValue the answer when no application runs
	 */
	public static <T> T query(Function<AppContext, T> question, T defaultValue) {
		// The default is returned without calling the question when no application runs.
		return current != null ? question.apply(current) : defaultValue;
	}

	/** Same as {@link #query(Function, Object)}. */
	public static <T> T get(Function<AppContext, T> question, T defaultValue) {
		return query(question, defaultValue);
	}

	/**
	 * Calls the action for each application that starts from now on.
	 *
	 * @param listener the action
	 */
	public static void register(Consumer<AppContext> listener) {
		startListeners.add(listener);
	}

	/**
	 * Calls the action for the running applications each time their settings are updated (see
	 * {@link #update()}), under the given name.
	 *
	 * @param listener the action
	 * @param name     the name of the setting it follows
	 */
	public static void addListener(Consumer<AppContext> listener, Expression name) {
		String key = name.toString();
		// Applications that already run get the listener now.
		for (AppContext context : contexts)
			context.settingsListeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
		// Listeners are stored per application, so later applications get this one through a start
		// listener. Registering the same listener twice makes it run twice on each update.
		startListeners.add(context -> context.settingsListeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener));
	}

	/** Same as {@link #addListener(Consumer, Expression)}. */
	public static void register(Consumer<AppContext> listener, Expression name) {
		addListener(listener, name);
	}

	/**
	 * Rolls back the open transaction of a database connection; a failure is logged.
	 *
	 * @param connection the connection, may be null
	 */
	public static void rollback(Connection connection) {
		if (connection == null)
			return;
		try {
			// JDBC rejects rollback() on a connection in auto-commit mode, so it is only called
			// when auto-commit is off.
			if (!connection.getAutoCommit())
				connection.rollback();
		} catch (SQLException e) {
			Log.logger.error("Rollback failed: " + e.getMessage());
		}
	}

	/** Sets the level of the application's log. */
	public static void setLogLevel(Level level) {
		logLevel = level;
		// The level is also kept here, so getLogState() reports the last level set through this
		// method.
		Configurator.setRootLevel(level);
	}

	/** The level of the application's log. */
	public static Level getLogState() {
		return logLevel;
	}

	// ------------------------------------------------------------------ windows

	public int getId() {
		return id;
	}

	/** The main window: the first frame registered with the application ({@link #registerWindow(Window)}); null when none is. */
	/** Draws the view of the shape again: the shape computes its extent and tells its listeners. */
	public void refreshColumn(ColumnHandler shape, AppContext view, Object options) {
		// The extent is computed before the change is announced, so listeners see the new bounds.
		shape.computeBounds();
		shape.notifyChange(ChangeType.MATRIX_MODIFIED, false);
		if (view != null && view.getMainFrame() != null) {
			view.getMainFrame().repaint();
		}
	}

	/** Draws the view of the class item and of its items again. */
	public void refreshClassItem(ClassItem item, AppContext view) {
		// Items are refreshed without a view, so the main frame is repainted once at the end
		// rather than once per item.
		item.forEachClassItem(each -> refreshColumn(each, null, null));
		if (view != null && view.getMainFrame() != null) {
			view.getMainFrame().repaint();
		}
	}

	public JFrame getMainFrame() {
		// The main frame is the first JFrame in registration order; dialogs and other windows are
		// passed over.
		for (Window window : windows) {
			if (window instanceof JFrame)
				return (JFrame) window;
		}
		return null;
	}

	/** Same as {@link #getMainFrame()}. */
	public JFrame getFrame() {
		return getMainFrame();
	}

	/**
	 * The window that new windows are placed over: the last dialog open, else the active window, else
	 * the main window.
	 */
	public Window getParentWindow() {
		// Dialogs are kept in opening order, so the last one is the most recent.
		if (!dialogs.isEmpty())
			return dialogs.get(dialogs.size() - 1);
		return activeWindow != null ? activeWindow : getMainFrame();
	}

	/** Same as {@link #getParentWindow()}: the window a view's editor is opened over. */
	public Window getTheme() {
		return getParentWindow();
	}

	/** Same as {@link #getParentWindow()}. */
	public Window getDialog() {
		return getParentWindow();
	}

	/** Same as {@link #getParentWindow()}. */
	public Component getComponent() {
		return getParentWindow();
	}

	/** A key was typed into a text field: the field has the keys until {@link #onKeyReleased()}. */
	public void onKeyPressed() {
		typing = true;
	}

	/** A text field let go of the keys (Escape): after typing, the main window gets the focus back. */
	public void onKeyReleased() {
		// Focus goes back to the main window only after typing, and only when a main frame exists.
		if (typing && getMainFrame() != null)
			getMainFrame().requestFocus();
		typing = false;
	}

	/** The window became the active one: new windows are placed over it. */
	public void onActivated(Window window) {
		activeWindow = window;
	}

	public void onDeactivated(Window window) {
		// Deactivating a window that is not the active one leaves the active window as it is.
		if (activeWindow == window)
			activeWindow = null;
	}

	public void registerWindow(Window window) {
		windows.add(window);
	}

	public void unregisterWindow(Window window) {
		windows.remove(window);
	}

	/** The windows registered through their owners ({@link #registerWindow(java.util.function.Supplier)}). */
	private final java.util.Map<java.util.function.Supplier<? extends Window>, Window> ownedWindows = new java.util.HashMap<>();

	/**
	 * Registers the window of an owner that makes its window: the window it has now.
	 *
	 * @param owner the owner of the window
	 */
	public void registerWindow(java.util.function.Supplier<? extends Window> owner) {
		// The window is read once, when registering. An owner with no window yet registers
		// nothing.
		Window window = owner.get();
		if (window != null) {
			ownedWindows.put(owner, window);
			registerWindow(window);
		}
	}

	/**
	 * Takes out the window registered for an owner, even when the owner has let go of it already.
	 *
	 * @param owner the owner of the window
	 */
	public void unregisterWindow(java.util.function.Supplier<? extends Window> owner) {
		// The window stored at registration is used, so the owner's present window does not
		// matter.
		Window window = ownedWindows.remove(owner);
		if (window != null) {
			unregisterWindow(window);
		}
	}

	/** Adds a dialog to the open ones; while dialogs are open the view is paused. */
	public void addDialog(Window dialog) {
		// Each dialog pauses the view once, however often it is added. This keeps pause and resume
		// in step with removeDialog, which resumes only when a dialog was really removed.
		if (!dialogs.contains(dialog)) {
			dialogs.add(dialog);
			pause();
		}
	}

	public void removeDialog(Window dialog) {
		if (dialogs.remove(dialog))
			resume();
	}

	/** Same as {@link #addDialog(Window)}. */
	public void dialogOpened(Window dialog) {
		addDialog(dialog);
	}

	/** Same as {@link #removeDialog(Window)}. */
	public void dialogClosed(Window dialog) {
		removeDialog(dialog);
	}

	/** Stops the view's updates until as many {@link #resume()} calls come. */
	public void pause() {
		pauseCount++;
	}

	public void resume() {
		// The count stops at 0, so extra resumes cannot leave a negative count that later pauses
		// would first have to make up.
		if (pauseCount > 0)
			pauseCount--;
	}

	// ------------------------------------------------------------------ key handlers, listeners, overlays

	/** Puts a key handler on top of the stack: it gets the keys first. */
	public void addKeyHandler(Object handler) {
		// Removing first keeps each handler in the stack once. Adding a handler again moves it to
		// the top.
		keyHandlers.remove(handler);
		keyHandlers.push(handler);
	}

	public void removeKeyHandler(Object handler) {
		keyHandlers.remove(handler);
	}

	/** Same as {@link #addKeyHandler(Object)}. */
	public void pushKeyHandler(Object handler) {
		addKeyHandler(handler);
	}

	/** Same as {@link #removeKeyHandler(Object)}. */
	public void popKeyHandler(Object handler) {
		removeKeyHandler(handler);
	}

	/**
	 * Adds an object that hears of the application's events: a {@link BiConsumer} of the event type
	 * and value, or a {@link Consumer} of the posted data.
	 */
	public void register(Object listener) {
		// Each listener is kept once. The copy-on-write list lets listeners register or unregister
		// while an event is being passed around, without disturbing that pass.
		if (!registered.contains(listener))
			registered.add(listener);
	}

	/**
	 * The way of working on objects that the transformation mode chosen now uses: the translation's
	 * or the rotation's ({@link HighlightOverlay#mode}); null when none is chosen.
	 */
	public Canvas getCanvas() {
		// Only translation and rotation have a way of working; every other mode gives null.
		switch (HighlightOverlay.getInstance().mode) {
		case TRANSLATE:
			return MeasurementTool.firstAlgorithm;
		case ROTATE:
			return MeasurementTool.secondAlgorithm;
		default:
			return null;
		}
	}

	/** Same as {@link #getViewer3D()}. */
	public Viewer3D getViewer() {
		return getViewer3D();
	}

	/** The 3D viewer registered with the application; null when none is. */
	public Viewer3D getViewer3D() {
		return getComponent(Viewer3D.class);
	}

	/** Shows the item in the 3D viewer: its members are drawn there, and the viewer draws again. */
	public void showIn3D(ClassItem item, Viewer3D viewer) {
		item.setProperty(PropertyKind.DRAWN_IN_3D, Boolean.TRUE, true);
		viewer.repaintView();
	}

	/**
	 * Shows the object in a view: it is selected, highlighted when asked, and the view draws again,
	 * zoomed out to its whole extent when asked.
	 *
	 * @param view the view; null for every view registered with the application
	 */
	public void showObject(SceneObject object, ColumnConfig view, boolean zoom, boolean highlight) {
		// Selection and highlight are set once on the object, even when many views show it. A
		// false highlight clears an earlier one.
		object.setSelected(true);
		object.setHighlighted(highlight);
		// Zooming happens before repainting, so the view is drawn at the new extent.
		Consumer<ColumnConfig> show = shown -> {
			if (zoom)
				shown.zoomToExtent();
			shown.repaintView();
		};
		if (view != null)
			show.accept(view);
		else
			forEachView(show, true);
	}

	/** The first object of the given type registered with the application ({@link #register(Object)}), null when there is none. */
	public <T> T getComponent(Class<T> type) {
		// Registration order decides which object is returned when several match.
		for (Object listener : registered) {
			if (type.isInstance(listener))
				return type.cast(listener);
		}
		return null;
	}

	public void unregister(Object listener) {
		registered.remove(listener);
	}

	/** Runs the action with this application (the one {@link #current()} found). */
	public void ifPresent(Consumer<? super AppContext> action) {
		action.accept(this);
	}

	/**
	 * Calls the action for each view registered with the application (see {@link #register(Object)});
	 * {@code hidden} also for the views not on screen.
	 */
	public void forEachView(Consumer<ColumnConfig> action, boolean hidden) {
		for (Object listener : registered) {
			// With hidden false, only views on screen are visited.
			if (listener instanceof ColumnConfig && (hidden || ((ColumnConfig) listener).isShowing()))
				action.accept((ColumnConfig) listener);
		}
	}

	/** Same as {@link #register(Object)}. */
	public void addListener(Object listener) {
		register(listener);
	}

	public void addOverlay(Object overlay) {
		// Overlays are not checked for duplicates. An overlay added twice is on the stack twice
		// and needs two removals.
		overlays.push(overlay);
	}

	public void removeOverlay(Object overlay) {
		// Only the first (most recently pushed) occurrence is taken out.
		overlays.remove(overlay);
	}

	/** Lets go of a shape that the application drew over its views: same as {@link #removeOverlay(Object)}. */
	public void release(Object overlay) {
		removeOverlay(overlay);
	}

	/** The overlay added last, null when there is none. */
	public Object getOverlay() {
		// null when no overlay is on the stack.
		return overlays.peek();
	}

	// ------------------------------------------------------------------ events

	/**
	 * Tells the application of an event: it is kept as the type's last value and passed to the
	 * registered {@link BiConsumer}s.
	 *
	 * @param type  the event
	 * @param value its value, may be null
	 */
	@SuppressWarnings("unchecked")
	public void onStateChanged(EventType type, Object value) {
		// The value is kept before any listener runs, and a null value is kept too. The type must
		// not be null, as EnumMap takes no null keys.
		lastEvents.put(type, value);
		for (Object listener : registered) {
			if (listener instanceof BiConsumer)
				((BiConsumer<EventType, Object>) listener).accept(type, value);
		}
	}

	/**
	 * Asks the application about an event before it is sent: the answer of the first registered
	 * {@link BiFunction} of the event type and value that gives one; null when none does.
	 */
	@SuppressWarnings("unchecked")
	public Object query(EventType type, Object value) {
		for (Object listener : registered) {
			if (listener instanceof BiFunction) {
				Object answer = ((BiFunction<EventType, Object, Object>) listener).apply(type, value);
				// A null answer counts as no answer; the next BiFunction is asked.
				if (answer != null)
					return answer;
			}
		}
		return null;
	}

	/** Same as {@link #onStateChanged(EventType, Object)}. */
	public void post(EventType type, Object value) {
		onStateChanged(type, value);
	}

	/**
	 * Tells the application of an event (see {@link #onStateChanged(EventType, Object)}) and asks
	 * the registered {@link java.util.function.BiFunction}s for their answer to it.
	 *
	 * @return the first answer given; {@link Boolean#TRUE} when none answers (nobody objects)
	 */
	@SuppressWarnings("unchecked")
	public Object dispatch(EventType type, Object value) {
		// The event is always posted before any answer is asked for. Unlike query(EventType,
		// Object), this method answers TRUE rather than null when no listener answers.
		onStateChanged(type, value);
		for (Object listener : registered) {
			if (listener instanceof java.util.function.BiFunction) {
				Object answer = ((java.util.function.BiFunction<EventType, Object, Object>) listener).apply(type, value);
				if (answer != null)
					return answer;
			}
		}
		return Boolean.TRUE;
	}

	/** Same as {@link #onStateChanged(EventType, Object)}. */
	public void perform(EventType type, Object value) {
		onStateChanged(type, value);
	}

	/** Same as {@link #onStateChanged(EventType, Object)}. */
	public void fireEvent(EventType type, Object value) {
		onStateChanged(type, value);
	}

	/** Same as {@link #onStateChanged(EventType, Object)}. */
	public void fire(EventType type, Object value) {
		onStateChanged(type, value);
	}

	/** Passes data to the registered {@link Consumer}s. */
	@SuppressWarnings("unchecked")
	public void post(Object data) {
		for (Object listener : registered) {
			if (listener instanceof Consumer)
				((Consumer<Object>) listener).accept(data);
		}
	}

	/** Calls the settings listeners (see {@link #addListener(Consumer, Expression)}). */
	public void update() {
		// Every settings listener runs, whatever name it was added under, in the order the names
		// were first added.
		for (List<Consumer<AppContext>> listeners : settingsListeners.values()) {
			for (Consumer<AppContext> listener : listeners)
				listener.accept(this);
		}
	}

	// ------------------------------------------------------------------ settings

	/**
	 * Sets a value of the application's settings.
	 *
	 * @param key    the setting
	 * @param value  the value
	 * @param commit whether to apply it now (see {@link #update()})
	 */
	protected void set(String key, Object value, boolean commit) {
		properties.put(key, value);
		// A commit runs all settings listeners, not only those added under this key.
		if (commit)
			update();
	}

	public void setLimitA(double limit, boolean commit) {
		set("limitA", limit, commit);
	}

	public void setLimitB(double limit, boolean commit) {
		set("limitB", limit, commit);
	}

	public void setStepA(double step, boolean commit) {
		set("stepA", step, commit);
	}

	public void setStepB(double step, boolean commit) {
		set("stepB", step, commit);
	}

	public void setFirstOption(boolean enabled) {
		set("firstOption", enabled, true);
	}

	public void setSecondOption(boolean enabled) {
		set("secondOption", enabled, true);
	}

	/** Same as {@link #setSecondOption(boolean)}. */
	public void setSecondOptionOn(boolean enabled) {
		setSecondOption(enabled);
	}

	public void setThirdOption(boolean enabled) {
		set("thirdOption", enabled, true);
	}

	public void setFourthOption(boolean enabled) {
		set("fourthOption", enabled, true);
	}

	public boolean isFirstOptionOn() {
		return properties.getBoolean("firstOption", false);
	}

	public boolean isSecondOptionOn() {
		return properties.getBoolean("secondOption", false);
	}

	public boolean isThirdOptionOn() {
		return properties.getBoolean("thirdOption", false);
	}

	public boolean isFourthOptionOn() {
		return properties.getBoolean("fourthOption", false);
	}

	/** Whether the second option may not be switched now: while the application is locked ({@link #isLocked()}). */
	public boolean isSecondOptionLocked() {
		return isLocked();
	}

	/**
	 * The shape the options work on: the scene object selected on the workbench when it is a shape
	 * with items (see {@link AppContext4#getSelectedObject()}); null when none is.
	 */
	public ColumnHandler getContent() {
		SceneObject selected = AppContext4.getSelectedObject();
		return selected instanceof ColumnHandler ? (ColumnHandler) selected : null;
	}

	public boolean isAlternate() {
		return properties.getBoolean("alternate", false);
	}

	public boolean isSpecialMode() {
		return properties.getBoolean("specialMode", false);
	}

	/** Whether UHD devices can be used and are switched on. */
	public boolean isUhdEnabled() {
		// When the setting is absent, UHD counts as switched on, but only if UHD devices are
		// available.
		return UHD_AVAILABLE && properties.getBoolean("uhd", true);
	}

	/** The data source of the current project's connection, whose rows the tables list. */
	public analyModel getSource() {
		return AppContext4.getConnections().getDataRow();
	}

	/** The names of the columns the tables show. */
	public String[] getColumns() {
		// Trailing empty entries are dropped by split, and spaces are kept. For example, "a,b,"
		// gives two columns, and "a, b" gives "a" and " b".
		return properties.getString("columns", "").split(",");
	}

	/**
	 * The rows the tables list: a row for each item of the open project's tree (below its root, depth
	 * first), with a column for each of {@link #getColumns()}, the item's property of that name (its
	 * name for {@code name}); no rows without an open project.
	 */
	public javax.swing.table.TableModel getTableData() {
		String[] columns = getColumns();
		javax.swing.table.DefaultTableModel rows = new javax.swing.table.DefaultTableModel(columns, 0);
		// With no project open, or no root, the table has the columns but no rows.
		DataRow data = registry != null ? registry.data() : null;
		ClassItem root = data != null ? data.getRoot() : null;
		if (root != null) {
			root.forEachItem(item -> {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					// Only the column named exactly "name" takes the item's name; every other
					// column reads the item's property of that name.
					row[i] = "name".equals(columns[i]) ? item.getName() : item.getProperties().get(columns[i]);
				}
				rows.addRow(row);
			});
		}
		return rows;
	}

	/** Makes the application run without a screen. */
	public void setupHeadless() {
		// The property takes effect only if it is set before AWT first checks for headless mode.
		System.setProperty("java.awt.headless", "true");
	}

	/** Where the application's parts look up their resources (icon names...) by key: its settings. */
	public PropertyMap getLookup() {
		return properties;
	}

	/** The application's settings. */
	public PropertyMap getProperties() {
		return properties;
	}

	/** Same as {@link #getProperties()}. */
	public PropertyMap getSettings() {
		return properties;
	}

	/** Same as {@link #getProperties()}. */
	public PropertyMap getValues() {
		return properties;
	}

	/**
	 * Carries out a request of a loader: with {@code remove} true, the shapes listed under
	 * {@code duplicates} (those an import replaced) are taken out of the items of the open project's
	 * scene.
	 *
	 * @param action the request
	 * @return how many shapes were taken out
	 */
	public int removeDuplicates(PropertyMap action) {
		Object listed = action.get("duplicates");
		// Nothing is removed unless remove is true, duplicates is a collection and a project is
		// open.
		if (!action.getBoolean("remove", false) || !(listed instanceof java.util.Collection<?> duplicates)
				|| registry == null) {
			return 0;
		}
		int[] removed = { 0 };
		SceneGroup root = registry.handle().getRoot();
		if (root != null && root.getItem() != null) {
			// Items are visited breadth first from the scene's root item: children go to the back
			// of the queue.
			java.util.ArrayDeque<ClassItem> items = new java.util.ArrayDeque<>(java.util.List.of(root.getItem()));
			while (!items.isEmpty()) {
				ClassItem item = items.poll();
				// Each successful removal counts, so a shape removed from two items counts twice.
				for (Object shape : duplicates) {
					if (item.remove(shape)) {
						removed[0]++;
					}
				}
				item.forEachChild(items::add);
			}
		}
		return removed[0];
	}

	public ConnectionRegistry getRegistry() {
		return registry;
	}

	/**
	 * The converter of the project the application has open ({@link #getRegistry()}): one for each
	 * project opened, null while none is.
	 */
	public Converter getConverter() {
		// The converter is cached for the open project. It is dropped when no project is open and
		// rebuilt when the registry changes (compared by identity). For example, after
		// setRegistry(b) replaces a, the next call makes a converter for b.
		if (registry == null)
			converter = null;
		else if (converter == null || converter.getRegistry() != registry)
			converter = new Converter(registry);
		return converter;
	}

	/**
	 * The details of the project the application has open (title, version, author...): its converter
	 * ({@link #getConverter()}); null while none is open.
	 */
	public Converter getDetails() {
		return getConverter();
	}

	/** The model of the project the application has open: its converter ({@link #getConverter()}). */
	public Converter getModel() {
		return getConverter();
	}

	public void setRegistry(ConnectionRegistry registry) {
		this.registry = registry;
	}

	/**
	 * Makes the project the one the application shows: its settings are read again and it becomes
	 * the open project ({@link #getRegistry()}).
	 *
	 * @param project the project
	 */
	public void showProject(ConnectionRegistry project) {
		// The project's settings are refreshed before it becomes the open project.
		project.refresh(false, true);
		setRegistry(project);
		Log.logger.info("Showing project " + project.getLocation());
	}

	/**
	 * Opens the project in a folder as the application's project (see {@link #getRegistry()}). A
	 * folder that is not there stays pending (see {@link #getPendingName()}), to be opened later.
	 *
	 * @param name     the project's folder
	 * @param explicit whether the user asked for it: a missing folder is then reported as an error
	 */
	public void open(String name, boolean explicit) {
		Path folder = Path.of(name);
		// A plain file counts as missing, like a folder that is not there. The project open before
		// stays open.
		if (!Files.isDirectory(folder)) {
			pendingName = name;
			Log.logger.log(explicit ? Level.ERROR : Level.INFO, "Cannot open " + name + ": no such folder");
			return;
		}
		ConnectionRegistry opened = new ConnectionRegistry(folder);
		opened.connect();
		setRegistry(opened);
		// The pending name is cleared only once a folder has really been opened.
		pendingName = null;
	}

	/**
	 * Opens a shape: it is shown in every view, zoomed out to its extent (an application with
	 * displays of its own, {@link AppContext3}, opens it in one of them).
	 *
	 * @param shape the shape (nothing is opened for null)
	 * @param view the view it is opened from
	 * @param inNewDisplay whether it gets a display of its own
	 * @param tertiary whether the display is the tertiary one
	 */
	public void open(ColumnHandler shape, AppContext view, boolean inNewDisplay, boolean tertiary) {
		if (shape != null)
			showObject(shape, null, true, false);
	}

	/**
	 * Opens a shape in a 3D viewer: it is shown there, zoomed out to its extent and highlighted.
	 *
	 * @param shape the shape (nothing is opened for null)
	 * @param viewer the viewer; null for every view
	 * @param options the options of the display (not used)
	 */
	public void open(ColumnHandler shape, Viewer3D viewer, Object options) {
		if (shape != null)
			showObject(shape, viewer, true, true);
	}

	/** The folder of the project that was asked for but could not be opened yet; null when none is. */
	public String getPendingName() {
		return pendingName;
	}

	/**
	 * The factory of the status widgets that jobs report through: the one registered with the
	 * application ({@link #register(Object)}); null when none is.
	 */
	public WidgetFactory getWidgetFactory() {
		return getComponent(WidgetFactory.class);
	}

	/** Whether the application has a project open. */
	public boolean hasProject() {
		return registry != null;
	}

	public String getProductName() {
		return properties.getString("product.name", "Survey3D");
	}

	public String getProductVersion() {
		return properties.getString("product.version", AppConfig.getDefaultVersion());
	}

	/** The product name with its version. */
	public String getDisplayName() {
		return getProductName() + " " + getProductVersion();
	}

	public boolean isWireframe() {
		return wireframe;
	}

	public float getPointSize() {
		return properties.getFloat("pointSize", 2f);
	}

	/**
	 * The share of the points of a file loaded for picking that are kept (setting {@code pickQuality}),
	 * by default the pick filter's ({@link PickSettings#pickableFilterPointQuality}).
	 */
	public float getPickQuality() {
		// When the setting is absent, the pick filter's present quality is used.
		return properties.getFloat("pickQuality", PickSettings.pickableFilterPointQuality);
	}

	public boolean isExtendedMode() {
		return properties.getBoolean("extendedMode", false);
	}

	/** Whether the application was started with a window (not as a command-line tool). */
	public boolean isInteractive() {
		return getMainFrame() != null;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Locks or unlocks the view's navigation.
	 *
	 * @param locked  the state
	 * @param repaint whether to redraw the main window
	 */
	public void setLocked(boolean locked, boolean repaint) {
		this.locked = locked;
		if (repaint && getMainFrame() != null)
			getMainFrame().repaint();
	}

	/**
	 * Shows the stations in a view: its camera looks down on the middle of the captures registered
	 * with the application, from high enough to have them all in sight. Without captures the view
	 * stays as it is.
	 */
	public void showStations(ColumnConfig view) {
		Drawing extent = new Drawing();
		for (Object listener : registered) {
			if (listener instanceof AudioFile)
				extent.include(((AudioFile) listener).getPosition());
		}
		// Without a view or a valid extent (no captures found) the camera is left untouched.
		if (view == null || !Drawing.isValid(extent))
			return;
		geometry.Point3 center = extent.getCenter();
		// The eye is raised 1.5 times the larger horizontal size of the captures' extent above its
		// centre, and never less than 1. For example, captures spread over 40 by 20 put the eye 60
		// above the centre, and a single capture (size 0) puts it 1 above.
		double height = Math.max(1.0, 1.5 * Math.max(extent.getSizeX(), extent.getSizeY()));
		geometry.Point3 eye = new geometry.Point3(center.x, center.y, center.z + height);
		// With the eye straight above the centre, up (0, 1, 0) puts +y at the top of the screen.
		view.getCanvas().lookAt(center, new org.jogamp.vecmath.Vector3d(0, 1, 0), eye, null, true, true);
		view.setDirty(true);
	}

	/**
	 * Shows a capture on the plan: each plan view ({@link ViewMode#TOP_VIEW}) registered with the
	 * application looks down on it, at the distance it is at.
	 *
	 * @param locator the capture
	 * @param center  whether the plan views are moved to have the capture in their middle
	 * @param repaint whether they are drawn again now
	 */
	public void showMap(AudioFile locator, boolean center, boolean repaint) {
		// Hidden views are included; only plan views move.
		forEachView(view -> {
			if (view.getViewMode() != ViewMode.TOP_VIEW)
				return;
			if (center) {
				geometry.Point3 position = locator.getPosition();
				// The view's present distance is kept, so centring does not change the zoom.
				double distance = view.getCanvas().getViewDistance();
				geometry.Point3 eye = new geometry.Point3(position.x, position.y, position.z + distance);
				view.getCanvas().lookAt(position, new org.jogamp.vecmath.Vector3d(0, 1, 0), eye, null, false, false);
			}
			if (repaint)
				view.setDirty(true);
		}, true);
	}

	public boolean is3DEnabled() {
		return view3D;
	}

	/**
	 * Shows the view in 3D or in 2D.
	 *
	 * @param enabled whether the given mode is on
	 * @param mode    the mode
	 */
	public void setViewMode(boolean enabled, ViewMode mode) {
		// Enabling VIEW3D or disabling any other mode turns 3D on, and the reverse turns it off.
		// For example, setViewMode(false, TOP_VIEW) leaves the view in 3D, while setViewMode(true,
		// TOP_VIEW) switches it to 2D.
		view3D = mode == ViewMode.VIEW3D ? enabled : !enabled;
		if (getMainFrame() != null)
			getMainFrame().repaint();
	}

	/**
	 * Whether a licence is valid and activated, as license4j answers.
	 *
	 * @param license the licence, may be null
	 */
	public static boolean isValid(License license) {
		// A licence counts only when it both validates and has completed activation.
		return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID
				&& license.isActivationCompleted();
	}

	/**
	 * Asks the licence again (after an activation or a removal): the licence of the application's
	 * window session ({@link LicenseSession#isLicensed()}), none when no session is open.
	 */
	public void updateLicenseState() {
		licensed = LicenseSession.getMode() == 1;
	}

	/**
	 * Whether the application runs with a restricted (unlicensed) feature set: until
	 * {@link #updateLicenseState()} found a valid licence.
	 */
	public boolean isRestricted() {
		// The flag starts false, so the application is restricted until the licence has been
		// checked and found valid.
		return !licensed;
	}

	// ------------------------------------------------------------------ messages and runs

	/**
	 * Shows a message to the user; an application without a user interface logs it.
	 *
	 * @param message the message
	 * @param title   the title it is shown under
	 * @param level   the kind of message
	 * @param icon    the icon shown with it, may be null
	 */
	public void showMessage(Messages message, Messages title, LogLevel level, Icon icon) {
		Log.logger.log(level.getLevel(), title + ": " + message);
	}

	/** Reports a problem to the user: it is shown (see {@link #showMessage}). */
	public void reportProblem(Messages message, Messages title, LogLevel level, Icon icon) {
		showMessage(message, title, level, icon);
	}

	/**
	 * Asks the user a yes/no question; an application without a user interface logs it and takes
	 * the answer as no.
	 *
	 * @return whether the answer is yes
	 */
	public boolean askYesNo(Messages question, Messages title, LogLevel level) {
		// Without a user interface the question is only logged, and the answer is always no.
		Log.logger.log(level.getLevel(), title + ": " + question + " - no one to answer, taken as no");
		return false;
	}

	/**
	 * The connection to the project that a run works on: here the one open (see
	 * {@link #getRegistry()}), null when none is.
	 *
	 * @param args     the run's arguments, by name
	 * @param settings the settings of the run
	 * @param store    the projects known
	 */
	public ConnectionRegistry resolveConnection(Map<String, String> args, Settings settings, BuildContext store) {
		return getRegistry();
	}

	/**
	 * Runs the application on a project: here the project is opened (see {@link #getRegistry()}).
	 *
	 * @param settings    the settings of the run
	 * @param connections the connection to the project
	 * @param args        the run's arguments, by name
	 * @return how the run ended
	 */
	public ExitCode runWith(Settings settings, ConnectionRegistry connections, Map<String, String> args) {
		setRegistry(connections);
		return ExitCode.SUCCESS;
	}

	// ------------------------------------------------------------------ panorama views

	/**
	 * A view showed another capture: the plan views show the new one.
	 *
	 * @param view the view
	 * @param from the capture shown before; null for none
	 * @param to   the capture shown now; null for none
	 */
	public void onLocatorChanged(ColumnConfig view, AudioFile from, AudioFile to) {
		// Showing the same capture again, or no capture, leaves the plan views as they are.
		if (to != null && to != from)
			showMap(to, false, true);
	}

	/** The model of the stations' overview registered with the application; null when none is. */
	public OwnerModel getOwnerModel() {
		return getComponent(OwnerModel.class);
	}

	/**
	 * Selects the item of the station in each view registered with the application.
	 *
	 * @param owner  the station
	 * @param center whether the plan views centre on its capture
	 * @param hidden whether hidden views select it too
	 * @return whether the station has an item to select
	 */
	public boolean highlight(LinkOwner owner, boolean center, boolean hidden) {
		SceneItem item = owner.getItem();
		if (item == null)
			return false;
		forEachView(view -> view.select(item), hidden);
		// Only a station whose item has a capture can be centred on.
		if (center && item.getLocator() != null)
			showMap(item.getLocator(), true, true);
		return true;
	}

	/** The canvas of the 3D viewer registered with the application, else the canvas registered; null when there is none. */
	public AppearanceFactory2 getAppearanceFactory() {
		Viewer3D viewer = getViewer3D();
		// The 3D viewer's renderer takes precedence over a canvas registered directly.
		return viewer != null ? viewer.getRenderer() : getComponent(AppearanceFactory2.class);
	}

	/** Whether the views show the scan images: scans are available and UHD is not shown. */
	public boolean isScanMode() {
		// UHD takes precedence: with both available and UHD on, this is false.
		return SCAN_AVAILABLE && !isUhdEnabled();
	}

	/** Whether the views show the UHD images. */
	public boolean isUhdMode() {
		return isUhdEnabled();
	}

	/** The factory of the views' popup menus registered with the application; null when none is. */
	public MenuFactory getMenuFactory() {
		return getComponent(MenuFactory.class);
	}
}
