package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The workbench of the application: the open project's connection, the projection and converter its
 * views use, the selection, the data formats and colour presets offered, the windows that follow
 * it, the feed of messages, and the animation settings of its views.
 */
public class AppContext4 {

	private static AppContext4 instance;

	private final List<Object> registered = new ArrayList<>();
	private final List<Object> feed = new ArrayList<>();
	private final List<Object> items = new ArrayList<>();
	private final Set<Object> selection = new LinkedHashSet<>();
	private final List<Flags> formats = new ArrayList<>();
	private final List<Flags> presets = new ArrayList<>();
	private ConnectionRegistry connections;
	private Projection projection;
	private Converter converter;
	private ClassItem activeClassItem;
	private Flags currentPreset;
	private Object focused;
	private Boolean active;
	private int precision = 3;
	private int interval;
	private int spinRate;
	private boolean autoEnabled;
	private boolean flipEnabled;
	private boolean saved = true;

	public AppContext4() {
		instance = this;
	}

	// ------------------------------------------------------------------ finding the workbench

	/** The workbench; one is made the first time it is asked for. */
	public static synchronized AppContext4 getInstance() {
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
		return instance;
	}

	// ------------------------------------------------------------------ project

	/** The connection of the open project, null when none is open. */
	public static ConnectionRegistry getConnections() {
		return getInstance().connections;
	}

	/** Same as {@link #getConnections()}. */
	public static ConnectionRegistry getRegistry() {
		return getConnections();
	}

	/** Same as {@link #getConnections()}. */
	public static ConnectionRegistry getConnectionRegistry() {
		return getConnections();
	}

	public void setConnections(ConnectionRegistry connections) {
		this.connections = connections;
		saved = true;
	}

	public Projection getProjection() {
		return projection;
	}

	public void setProjection(Projection projection) {
		this.projection = projection;
	}

	public Converter getConverter() {
		return converter;
	}

	public void setConverter(Converter converter) {
		this.converter = converter;
	}

	/** The converter of the active view: the workbench's. */
	public static Converter activeView() {
		return getInstance().converter;
	}

	/** The unit that lengths are shown in: the one the user chose (see {@link LengthUnit#getDefault()}). */
	public LengthUnit getUnits() {
		return LengthUnit.getDefault();
	}

	/** The number of decimals that coordinates are shown with. */
	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	/** Adds an item to the project. */
	public void add(Object item) {
		items.add(item);
		saved = false;
	}

	/** The items of the project. */
	public List<Object> getItems() {
		return items;
	}

	/** Writes the project's settings to its folder. */
	public void save() {
		if (connections == null)
			return;
		connections.prepare();
		saved = true;
	}

	public boolean isSaved() {
		return saved;
	}

	/** Closes the project: its connection, items and selection are dropped. */
	public void close() {
		connections = null;
		items.clear();
		selection.clear();
		activeClassItem = null;
		saved = true;
	}

	/** Marks the project as changed by the given document. */
	public void documentChanged(Object document) {
		saved = false;
	}

	// ------------------------------------------------------------------ selection

	/** Adds the item to the selection; a class item becomes the active class. */
	public void select(Object item) {
		selection.add(item);
		if (item instanceof ClassItem)
			activeClassItem = (ClassItem) item;
	}

	public void clearSelection() {
		selection.clear();
	}

	/** Gives the item the focus: it alone is selected. */
	public void focus(Object item) {
		clearSelection();
		select(item);
		focused = item;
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
		return new Factors(Converter.toRotation(converter, false));
	}

	public static ClassItem getActiveClassItem() {
		return getInstance().activeClassItem;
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

	/** Whether an interaction is running; null before the first. */
	public Boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	// ------------------------------------------------------------------ formats and presets

	public void addFormat(Flags format) {
		formats.add(format);
	}

	public void addPreset(Flags preset) {
		presets.add(preset);
	}

	/**
	 * The data formats offered.
	 *
	 * @param withDefault whether the default (an empty format) comes first
	 */
	public static Flags[] getAvailableFlags(boolean withDefault) {
		return offered(getInstance().formats, withDefault);
	}

	/**
	 * The colour presets offered.
	 *
	 * @param withDefault whether the default (an empty preset) comes first
	 */
	public static Flags[] getPresets(boolean withDefault) {
		return offered(getInstance().presets, withDefault);
	}

	private static Flags[] offered(List<Flags> list, boolean withDefault) {
		List<Flags> all = new ArrayList<>();
		if (withDefault)
			all.add(Flags.parse(""));
		all.addAll(list);
		return all.toArray(new Flags[0]);
	}

	/** The first data format offered, or an empty one. */
	public Flags getDefaultFlags() {
		return formats.isEmpty() ? Flags.parse("") : formats.get(0);
	}

	/** The preset in use, or an empty one. */
	public Flags getCurrentPreset() {
		return currentPreset != null ? currentPreset : Flags.parse("");
	}

	public void setCurrentPreset(Flags preset) {
		this.currentPreset = preset;
	}

	// ------------------------------------------------------------------ windows and feed

	/** Adds a window or table that follows the workbench. */
	public void register(Object follower) {
		if (!registered.contains(follower))
			registered.add(follower);
	}

	public void unregister(Object follower) {
		registered.remove(follower);
	}

	/** The messages shown in the feed. */
	public List<Object> getFeed() {
		return feed;
	}

	// ------------------------------------------------------------------ animation

	public void setInterval(int seconds) {
		this.interval = seconds;
	}

	public int getInterval() {
		return interval;
	}

	public void setSpinRate(int spinRate) {
		this.spinRate = spinRate;
	}

	public int getSpinRate() {
		return spinRate;
	}

	public void setAutoEnabled(boolean enabled) {
		this.autoEnabled = enabled;
	}

	public boolean isAutoEnabled() {
		return autoEnabled;
	}

	public void setFlipEnabled(boolean enabled) {
		this.flipEnabled = enabled;
	}

	public boolean isFlipEnabled() {
		return flipEnabled;
	}
}
