package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import geometry.Point3;

/**
 * The workbench of the application: the open project's connection and converter (the running
 * application's), the projection its views use, the items and selection, the data formats and
 * colour presets offered, the windows that follow it, the feed of messages, and the animation
 * settings of its views.
 */
public class AppContext4 {

	private static AppContext4 instance;

	private final List<Object> registered = new ArrayList<>();
	private Flags currentPreset;
	private final Feed feed = new Feed();
	private final List<Object> items = new ArrayList<>();
	private final Set<Object> selection = new LinkedHashSet<>();
	private Projection projection;
	private ClassItem activeClassItem;
	private Object focused;
	private Boolean active;
	private Interaction interaction;
	private Function<Object, TaskResult> onFinish;
	private int interval;
	private int spinRate;
	private boolean autoEnabled;
	private boolean flipEnabled;
	private boolean saved = true;
	private Operation operation;

	public AppContext4() {
		// Every new workbench replaces the shared one, so getInstance and getCurrent return the
		// one made last.
		instance = this;
	}

	// ------------------------------------------------------------------ finding the workbench

	/** The workbench; one is made the first time it is asked for. */
	public static synchronized AppContext4 getInstance() {
		// The constructor stores itself in instance, so the new object need not be kept here.
		if (instance == null)
			new AppContext4();
		return instance;
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext4 instance() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext4 current() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext4 getDefault() {
		return getInstance();
	}

	/** Same as {@link #getInstance()}. */
	public static AppContext4 getServices() {
		return getInstance();
	}

	/** The workbench if one was made, else null. */
	public static AppContext4 getCurrent() {
		// Unlike getInstance, this never makes a workbench.
		return instance;
	}

	// ------------------------------------------------------------------ project

	/** The connection of the open project: the running application's ({@link AppContext#getRegistry()}); null when none is open. */
	public static ConnectionRegistry getConnections() {
		AppContext application = AppContext.current();
		return application != null ? application.getRegistry() : null;
	}

	/** Same as {@link #getConnections()}. */
	public static ConnectionRegistry getRegistry() {
		return getConnections();
	}

	/** Same as {@link #getConnections()}. */
	public static ConnectionRegistry getConnectionRegistry() {
		return getConnections();
	}

	/** The project that new captures are added to: the open one ({@link #getConnections()}); null when none is. */
	public ConnectionRegistry getCurrentOwner() {
		return getConnections();
	}

	/** The project whose axes positions are given in: the open one ({@link #getConnections()}); null when none is. */
	public static ConnectionRegistry getReference() {
		return getConnections();
	}

	public Projection getProjection() {
		return projection;
	}

	public void setProjection(Projection projection) {
		this.projection = projection;
	}

	/** The converter of the open project: the running application's ({@link AppContext#getConverter()}); null when none is open. */
	public static Converter getConverter() {
		AppContext application = AppContext.current();
		return application != null ? application.getConverter() : null;
	}

	/** The site context of the open project; an empty context when no project is open. */
	public static Context3 getContext() {
		// The static getConverter is reached through the workbench, which is made here if none
		// exists yet.
		Converter converter = getInstance().getConverter();
		return converter != null ? Context3.resolve(converter, true) : new Context3();
	}

	/**
	 * The site context of the open project.
	 *
	 * @param create whether an empty context is made when no project is open (else null)
	 */
	public static Context3 getContext(boolean create) {
		Converter converter = getInstance().getConverter();
		if (converter != null)
			return Context3.resolve(converter, create);
		return create ? new Context3() : null;
	}

	/** The converter of the active view: the workbench's. */
	public static Converter activeView() {
		return getInstance().getConverter();
	}

	/** The unit that lengths are shown in: the one the user chose (see {@link LengthUnit#getDefault()}). */
	public LengthUnit getUnits() {
		return LengthUnit.getDefault();
	}

	/** The number of decimals that coordinates are shown with: millimetres of metres. */
	public int getPrecision() {
		// Three decimals of a metre is 0.001 m, that is 1 mm.
		return 3;
	}

	/** Adds an item to the project. */
	public void add(Object item) {
		items.add(item);
		// Any added item marks the project as changed.
		saved = false;
	}

	/** The items of the project. */
	public List<Object> getItems() {
		return items;
	}

	/** Writes the project's settings to its folder. */
	public void save() {
		ConnectionRegistry connections = getConnections();
		// Without an open project nothing is written, and the saved flag stays as it was.
		if (connections == null)
			return;
		// The saved flag is set only after prepare returns, so a failure there leaves the project
		// marked as changed.
		connections.prepare();
		saved = true;
	}

	public boolean isSaved() {
		return saved;
	}

	/** Closes the project: the application's connection, the items and the selection are dropped. */
	public void close() {
		AppContext application = AppContext.current();
		if (application != null)
			application.setRegistry(null);
		items.clear();
		selection.clear();
		activeClassItem = null;
		focused = null;
		// Unsaved changes are dropped: the flag goes back to true without anything being written.
		saved = true;
	}

	/** Marks the project as changed by the given document. */
	public void documentChanged(Object document) {
		saved = false;
	}

	// ------------------------------------------------------------------ selection

	/** Adds the item to the selection; a class item becomes the active class. */
	public void select(Object item) {
		// The set keeps selection order. Selecting an item that is already selected does not move
		// it to the end, so it does not become the one selected last.
		selection.add(item);
		if (item instanceof ClassItem)
			activeClassItem = (ClassItem) item;
	}

	public void clearSelection() {
		selection.clear();
	}

	/** Gives the item the focus: it alone is selected. */
	public void focus(Object item) {
		// Clearing first makes the item the only one selected.
		clearSelection();
		select(item);
		focused = item;
	}

	/** Opens a track: it gets the focus (see {@link #focus(Object)}). */
	public void openTrack(DocumentState track) {
		focus(track);
	}

	public Object getFocused() {
		return focused;
	}

	/**
	 * The scene object the workbench works on: the focused item when it is one, else the first
	 * scene object of the project; null when there is none.
	 */
	public static SceneObject getRoot() {
		AppContext4 context = getInstance();
		// The focused item wins; otherwise the first scene object in the order the items were
		// added is used.
		if (context.focused instanceof SceneObject)
			return (SceneObject) context.focused;
		for (Object item : context.items) {
			if (item instanceof SceneObject)
				return (SceneObject) item;
		}
		return null;
	}

	/** The frame of a converter's project axes in the world; the world's own frame without a converter. */
	public static Factors getFactors(Converter converter) {
		// Only the converter's rotation goes into the frame.
		return new Factors(Converter.toRotation(converter, false));
	}

	/** The workbench: the application's project, its selection and its active class item. */
	public AppContext4 getWorkbench() {
		return this;
	}

	/** The active class item, null when none is. */
	public ClassItem getActiveClass() {
		return activeClassItem;
	}

	public static ClassItem getActiveClassItem() {
		return getInstance().activeClassItem;
	}

	/** The scene object selected last, null when none is. */
	public static SceneObject getSelectedObject() {
		SceneObject last = null;
		// The whole selection is walked, and the last scene object in selection order wins.
		for (Object item : getInstance().selection) {
			if (item instanceof SceneObject)
				last = (SceneObject) item;
		}
		return last;
	}

	/** The class item selected last, null when none is. */
	public static ClassItem getSelectedClassItem() {
		ClassItem last = null;
		for (Object item : getInstance().selection) {
			if (item instanceof ClassItem)
				last = (ClassItem) item;
		}
		return last;
	}

	// ------------------------------------------------------------------ commands

	/** Whether the application only lets its project be looked at: while it runs unlicensed ({@link AppContext#isRestricted()}). */
	public boolean isReadOnlyMode() {
		AppContext application = AppContext.current();
		return application != null && application.isRestricted();
	}

	/** Whether the application offers its extended tools ({@link AppContext#isExtendedMode()}). */
	public boolean isExtendedMode() {
		AppContext application = AppContext.current();
		return application != null && application.isExtendedMode();
	}

	/** Sends an event through the running application; none is sent while no application runs. */
	public void fireEvent(EventType type, Object value) {
		AppContext application = AppContext.current();
		if (application != null)
			application.fireEvent(type, value);
	}

	/** Whether an interaction is running now (see {@link #setActive(boolean)}). */
	public boolean isBusy() {
		// Before the first setActive the flag is null, which counts as not busy.
		return Boolean.TRUE.equals(active);
	}

	/** The operation the user has chosen last, null when none (the selection) is. */
	public Operation getCurrentOperation() {
		return operation;
	}

	/**
	 * Makes the operation of the code (with its variant) the current one; code 0 or less goes back
	 * to the selection. Refused while an interaction runs.
	 *
	 * @param code  the operation's code
	 * @param extra the variant of the operation, may be null (the workbench keeps the code only)
	 * @return whether the operation is the current one now
	 */
	public boolean executeCommand(int code, String extra) {
		// A refused call leaves the current operation as it was.
		if (isBusy())
			return false;
		// A code of 0 or less means the selection and is stored as null; the variant is not kept.
		operation = code > 0 ? new Operation(code) : null;
		return true;
	}

	/** Whether an interaction is running; null before the first. */
	public Boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Runs an interaction in the views: the points picked go to it, and once it has them all
	 * ({@link #finish()}) its result goes to the finisher. An interaction still running is dropped.
	 *
	 * @param interaction the interaction
	 * @param origin the point it starts from, taken as its first point; null for none
	 * @param onFinish what takes the result: the interaction's result, null when it gave none
	 */
	public void start(Interaction interaction, Point3 origin, Function<Object, TaskResult> onFinish) {
		// An interaction already running is replaced without its finisher being called.
		this.interaction = interaction;
		this.onFinish = onFinish;
		// The origin goes in as a mouse click, so the interaction counts it as its first point.
		// The interaction must not be null when an origin is given.
		if (origin != null)
			interaction.add(new ClickEvent(origin, EventType.MOUSE_CLICK));
	}

	/**
	 * Ends the running interaction: its result goes to the finisher that {@link #start} was given.
	 *
	 * @return what the finisher returned; {@link TaskResult#SKIPPED} when no interaction runs
	 */
	public TaskResult finish() {
		// The fields are cleared before the finisher runs, so a finisher that starts a new
		// interaction keeps it. A second finish in a row gets SKIPPED.
		Interaction running = interaction;
		Function<Object, TaskResult> finisher = onFinish;
		interaction = null;
		onFinish = null;
		if (running == null)
			return TaskResult.SKIPPED;
		return finisher.apply(running.getResult());
	}

	// ------------------------------------------------------------------ formats and presets

	/**
	 * The data formats offered: the default (an empty format), then the open project's model type
	 * ({@link ConnectionRegistry#getModelType()}) when it names one.
	 *
	 * @param withDefault whether the default comes first
	 */
	public static Flags[] getAvailableFlags(boolean withDefault) {
		// List.of gives a fixed list, so it is copied into an ArrayList before the model type is
		// added.
		List<Flags> formats = new ArrayList<>(List.of(offered(withDefault)));
		ConnectionRegistry connections = getConnections();
		Flags modelType = connections != null ? connections.getModelType() : null;
		// A model type with empty display text is left out; the default, when asked for, stays
		// first.
		if (modelType != null && !modelType.getDisplayText().isEmpty())
			formats.add(modelType);
		return formats.toArray(new Flags[0]);
	}

	/**
	 * The colour presets offered: the default (an empty preset) alone, as no other is defined.
	 *
	 * @param withDefault whether the default comes first
	 */
	public static Flags[] getPresets(boolean withDefault) {
		return offered(withDefault);
	}

	private static Flags[] offered(boolean withDefault) {
		// A new array is made on each call, so callers may change it.
		return withDefault ? new Flags[] { Flags.parse("") } : new Flags[0];
	}

	/** The data format used when none is chosen: the default, an empty one. */
	public Flags getDefaultFlags() {
		return Flags.parse("");
	}

	/** The preset in use: the default, an empty one, until another is set. */
	public Flags getCurrentPreset() {
		// A null preset, which setCurrentPreset allows, reads as the default.
		return currentPreset != null ? currentPreset : Flags.parse("");
	}

	/** @param preset the preset to use, null for the default */
	public void setCurrentPreset(Flags preset) {
		currentPreset = preset;
	}

	// ------------------------------------------------------------------ windows and feed

	/** Adds a window or table that follows the workbench. */
	public void register(Object follower) {
		// Followers are compared with equals, so one equal to a registered follower is not added
		// twice; registration order is kept.
		if (!registered.contains(follower))
			registered.add(follower);
	}

	public void unregister(Object follower) {
		// Removing a follower that is not registered does nothing.
		registered.remove(follower);
	}

	/** The messages shown in the feed. */
	public Feed getFeed() {
		return feed;
	}

	// ------------------------------------------------------------------ animation

	public void setInterval(int seconds) {
		this.interval = seconds;
	}

	public void setSpinRate(int spinRate) {
		this.spinRate = spinRate;
	}

	public void setAutoEnabled(boolean enabled) {
		this.autoEnabled = enabled;
	}

	public void setFlipEnabled(boolean enabled) {
		this.flipEnabled = enabled;
	}

	/** Same as {@link #clearSelection()}: no item stays selected. */
	public void clear() {
		// Only the selection is cleared; the items and the focused item stay.
		clearSelection();
	}
}
