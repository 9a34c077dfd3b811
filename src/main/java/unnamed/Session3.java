package unnamed;

import java.awt.Component;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The working session of an application window: the inputs and outputs it connects, the files,
 * scene objects, groups and events it holds, the schedules (scenes and sessions), the windows that
 * show it and the options that are switched on. The session plays its groups on the clock's time
 * ({@link #play(Date)}) and keeps the data of the main window's tables, which it fills again each
 * time it is redrawn. It is saved to an archive and read back ({@link #saveArchive},
 * {@link #loadArchive}).
 */
public class Session3 {

	/** The version of the archive format the session writes and reads. */
	public static final String ARCHIVE_VERSION = "my4d-4";

	/** The first text of a session archive. */
	public static final String ARCHIVE_MAGIC = "MY4D";

	/** The state arrays the window code checks (null when unset). */
	private static int[] flags, ids, dimensions;

	private final AppContext3 context;
	private final List<Object> inputs = new ArrayList<>();
	private final List<Object> outputs = new ArrayList<>();
	private final List<String> files = new ArrayList<>();
	private final ArrayList<Editor> items = new ArrayList<>();
	private final ArrayList<Filter> folders = new ArrayList<>();
	private final ArrayList<Object> events = new ArrayList<>();
	private final ArrayList<Choice2> scenes = new ArrayList<>();
	private final ArrayList<Choice2> sessions = new ArrayList<>();
	private final List<Object> dialogs = new ArrayList<>();
	private final List<Component> listeners = new ArrayList<>();
	private final List<RowData> data = new ArrayList<>();
	private final Set<String> options = new HashSet<>();
	private final Calendar start = Calendar.getInstance();
	private Calendar schedulingCalendar;
	private java.io.File file;
	private Object currentItem;
	private Object focusedWindow;
	private boolean active;

	private final Portfolio portfolio = new Portfolio(this);
	private final OrdersData ordersData = new OrdersData(this);
	private final PositionsData positionsData = new PositionsData(this);
	private final LedgerData ledgerData = new LedgerData(this);
	private final BalancesData balancesData = new BalancesData(this);
	private final EventsData eventsData = new EventsData(this);
	private final HistoryData historyData = new HistoryData(this);
	private final SummaryData summaryData = new SummaryData(this);
	private final LogData logData = new LogData(this);

	/**
	 * @param context the application the session belongs to
	 */
	public Session3(AppContext3 context) {
		this.context = context;
		// The start is kept at whole seconds, here and in clear(); an archive's start is taken as
		// it was written.
		start.set(Calendar.MILLISECOND, 0);
	}

	public static int[] getFlags() {
		return flags;
	}

	public static int[] getIds() {
		return ids;
	}

	public static int[] getDimensions() {
		return dimensions;
	}

	public AppContext3 getContext() {
		return context;
	}

	/** Same as {@link #getContext()}. */
	public AppContext3 getAppContext() {
		return context;
	}

	/** The application, as the scene registry that opens and redraws the scene objects. */
	public AppContext3 getSceneRegistry() {
		return context;
	}

	/** The application, as the display that shows the scene objects. */
	public AppContext3 getDisplay() {
		return context;
	}

	/** The settings of the application, or the current ones without an application. */
	public Settings getSettings() {
		return Settings.current();
	}

	public List<Object> getInputs() {
		return inputs;
	}

	public List<Object> getOutputs() {
		return outputs;
	}

	public void addFile(String path) {
		// A path already held is passed over: no record and no redraw.
		if (!files.contains(path)) {
			files.add(path);
			ledgerData.record("file", path);
			refresh();
		}
	}

	public List<String> getFiles() {
		return files;
	}

	/** The scene objects of the session (same as {@link #getItems()}). */
	public ArrayList<Editor> getEditors() {
		return items;
	}

	/** Same as {@link #getItems()}. */
	public ArrayList<Editor> getObjects() {
		return items;
	}

	/** Same as {@link #getItems()}. */
	public ArrayList<Editor> getEntries() {
		return items;
	}

	/** The scene objects of the session. */
	public ArrayList<Editor> getItems() {
		return items;
	}

	/** Adds the scene object to the session's items, once. */
	public void register(Editor editor) {
		// Contains goes by equals, so an equal object is not added twice.
		if (!items.contains(editor))
			items.add(editor);
	}

	/** Keeps an open editor window of the session: it is redrawn with the session. */
	public void addEditor(Object editor) {
		// Only an editor that is a component is redrawn with the session; every editor is kept,
		// even twice.
		if (editor instanceof Component) {
			addListener((Component) editor);
		}
		dialogs.add(editor);
	}

	public void registerDialog(Object dialog) {
		dialogs.add(dialog);
	}

	/** The schedules of the session: its sessions' and its scenes'. */
	public ArrayList<Choice2> getLayers() {
		// A new list each call, sessions before scenes, so findSchedule takes a session when a
		// scene has the same number; changing the list does not change the session.
		ArrayList<Choice2> all = new ArrayList<>(sessions);
		all.addAll(scenes);
		return all;
	}

	/** The groups (tracks) of the session. */
	public ArrayList<Filter> getFolders() {
		return folders;
	}

	/** Same as {@link #getFolders()}. */
	public ArrayList<Filter> getFilters() {
		return folders;
	}

	/** Adds a group to the session and plays it from now on. */
	public void addFolder(Filter folder) {
		// A group is added once, but its times are worked out and the windows redrawn on each
		// call.
		if (!folders.contains(folder)) {
			folders.add(folder);
			ledgerData.record("group added", folder.getName());
		}
		folder.refreshTimes();
		refresh();
	}

	/** Takes in a changed group: its times are worked out again. */
	public void updateFolder(Filter folder) {
		folder.refreshTimes();
		ledgerData.record("group changed", folder.getName());
		refresh();
	}

	/** Same as {@link #updateFolder(Filter)}. */
	public void updateFilter(Filter filter) {
		if (filter != null) {
			updateFolder(filter);
		}
	}

	/** The starts and ends of the entities of the groups, as they last played (see {@link EventsData}). */
	public ArrayList<Object> getEvents() {
		// One list is cleared and filled again on each call, so a list got earlier changes with
		// it; the entities placed on their own are not in it.
		events.clear();
		for (Filter folder : folders) {
			for (Item2 item : folder.getItems()) {
				events.add(item);
			}
		}
		return events;
	}

	public ArrayList<Choice2> getScenes() {
		return scenes;
	}

	public ArrayList<Choice2> getSessions() {
		return sessions;
	}

	/**
	 * Adds a scene's schedule to the session's scenes and redraws the session's windows.
	 *
	 * @param scene the schedule, made in an object editor
	 */
	public void addScene(Choice2 scene) {
		scenes.add(scene);
		ledgerData.record("scene added", scene.getName());
		refresh();
	}

	/**
	 * Keeps a changed scene's schedule: it takes the place of the session's scene of the same number
	 * (it is added when the session has none), and the session's windows are redrawn.
	 *
	 * @param scene the schedule, as an object editor left it
	 */
	public void updateScene(Choice2 scene) {
		keep(scenes, scene);
	}

	/**
	 * Adds a schedule to the session's schedules and redraws the session's windows.
	 *
	 * @param session the schedule, made in a session editor
	 */
	public void addSession(Choice2 session) {
		sessions.add(session);
		ledgerData.record("schedule added", session.getName());
		refresh();
	}

	/**
	 * Keeps a changed schedule: it takes the place of the session's schedule of the same number (it
	 * is added when the session has none), and the session's windows are redrawn.
	 *
	 * @param session the schedule, as a session editor left it
	 */
	public void saveSession(Choice2 session) {
		keep(sessions, session);
	}

	/** Puts the schedule in place of the list's one of the same number, or adds it, and redraws the windows. */
	private void keep(ArrayList<Choice2> list, Choice2 schedule) {
		int at = -1;
		for (int i = 0; i < list.size() && at < 0; i++) {
			// The first schedule that is the same object or has the same number is replaced; with
			// none, the schedule goes at the end.
			if (list.get(i) == schedule || list.get(i).getIndex() == schedule.getIndex())
				at = i;
		}
		if (at < 0)
			list.add(schedule);
		else
			list.set(at, schedule);
		ledgerData.record("schedule changed", schedule.getName());
		refresh();
	}

	/** Same as the session itself: it keeps track of the focused window. */
	public Session3 getFocusTracker() {
		return this;
	}

	/** The window got the focus. */
	public void focused(Object window) {
		focusedWindow = window;
	}

	/** The window lost the focus. */
	public void unfocused(Object window) {
		// Only the window held is cleared, so a late loss of focus of an older window does not
		// clear a newer one.
		if (focusedWindow == window)
			focusedWindow = null;
	}

	public Object getFocusedWindow() {
		return focusedWindow;
	}

	public void setCurrentItem(Object item) {
		this.currentItem = item;
	}

	public Object getCurrentItem() {
		return currentItem;
	}

	/** The entities placed on their own, in no group. */
	private final ArrayList<Entity> entities = new ArrayList<>();

	/** The scene object being placed (see {@link #select(SceneObject)}). */
	private SceneObject placedObject;

	public ArrayList<Entity> getEntities() {
		return entities;
	}

	/** The moves the session's entities can play (same as {@link #getSessions()}). */
	public ArrayList<Choice2> getChoiceList() {
		return sessions;
	}

	/**
	 * The entity that moves the scene object: one of a group's, or one placed on its own; null when
	 * none does.
	 */
	public Entity findOwner(Editor object) {
		for (Filter folder : folders) {
			for (Item2 item : folder.getItems()) {
				// The groups are searched before the entities placed on their own; the first match
				// wins.
				if (item instanceof Entity && ((Entity) item).getEditor() == object) {
					return (Entity) item;
				}
			}
		}
		for (Entity entity : entities) {
			if (entity.getEditor() == object) {
				return entity;
			}
		}
		return null;
	}

	/** Same as the session itself: it places scene objects and attaches them to items. */
	public Session3 getSceneController() {
		return this;
	}

	/** The scene object is the one being placed from now on. */
	public void select(SceneObject object) {
		placedObject = object;
	}

	/** Same as {@link #getSelected()}: the item picked last. */
	public Object getSelection() {
		return getSelected();
	}

	/** Same as {@link #attach(ColumnHandler, Object, Matrix4Source)}. */
	public void assign(ColumnHandler shape, Object item, Matrix4Source layer) {
		attach(shape, item, layer);
	}

	/** Same as {@link #attach(ClassItem, Object)}. */
	public void assignItem(ClassItem child, Object item) {
		attach(child, item);
	}

	/** Which scene object is attached to which item (see {@link #attach(ColumnHandler, Object, Matrix4Source)}). */
	private final Map<Editor, Object> attachments = new HashMap<>();

	/** Same as the session itself: it keeps which scene object is attached to which item. */
	public Session3 getManager() {
		return this;
	}

	/** The item picked last (the current item), which scene objects are attached to; null for none. */
	public Object getSelected() {
		return currentItem;
	}

	/** Takes the scene object off the item it was attached to. */
	public void detach(SceneObject object) {
		attachments.remove(object);
	}

	/**
	 * Attaches the shape to the item and puts it in the application's project.
	 *
	 * @param layer the layer the shape goes on; null keeps its own
	 */
	public void attach(ColumnHandler shape, Object item, Matrix4Source layer) {
		// Without an application the shape is attached with no registry.
		shape.attach(layer, context != null ? context.getRegistry() : null);
		attachments.put(shape, item);
	}

	/** Attaches the scene item to the item, below it in the tree when that is a scene item too. */
	public void attach(ClassItem child, Object item) {
		// An item is never made its own child; an item that is not a class item only goes in the
		// map.
		if (item instanceof ClassItem && item != child) {
			((ClassItem) item).addChild(child);
		}
		attachments.put(child, item);
	}

	/** The item the scene object is attached to; null for none. */
	public Object getAttachment(Editor object) {
		return attachments.get(object);
	}

	public boolean isActive() {
		return active;
	}

	/** Switches the playing of the schedule on the clock's ticks on or off. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Switches an option on or off.
	 *
	 * @param name the option
	 * @return whether it is on now
	 */
	public boolean applyOption(String name) {
		// Remove gives true when the option was on, so the call turns it off; otherwise it turns
		// it on.
		if (options.remove(name))
			return false;
		options.add(name);
		return true;
	}

	public boolean isOption(String name) {
		return options.contains(name);
	}

	/** Adds a window that shows the session and is redrawn on {@link #refresh()}. */
	public void addListener(Component window) {
		if (!listeners.contains(window))
			listeners.add(window);
	}

	/** Fills the tables' data again and redraws the windows that show the session. */
	public void refresh() {
		// The tables are filled before the windows are redrawn, so they draw the new data; a copy
		// of the windows is walked so one may be added meanwhile.
		for (RowData rows : data)
			rows.refresh();
		for (Component window : new ArrayList<>(listeners))
			refresh(window);
	}

	/** Lays out and redraws one window. */
	public void refresh(Component window) {
		window.revalidate();
		window.repaint();
	}

	// ------------------------------------------------------------------ time

	/** The time the session starts: its groups start at their offsets after it. */
	public Calendar getStart() {
		return start;
	}

	/** The time the session's first group starts (the session's start when it has none). */
	public Calendar getStartTime() {
		Calendar first = null;
		for (Filter folder : folders) {
			Calendar c = folder.getStartCal();
			// The earliest start wins; on a tie the first group's is kept.
			if (first == null || c.before(first))
				first = c;
		}
		// A copy is given, so a caller cannot move the session's start or a group's time.
		return (Calendar) (first != null ? first : start).clone();
	}

	/** The time the session's last group ends (the session's start when it has none). */
	public Calendar getEndTime() {
		Calendar last = null;
		for (Filter folder : folders) {
			Calendar c = folder.getEndCal();
			if (last == null || c.after(last))
				last = c;
		}
		return (Calendar) (last != null ? last : start).clone();
	}

	/** The time the schedule was last played at (null before the first play). */
	public Calendar getSchedulingCalendar() {
		return schedulingCalendar;
	}

	/**
	 * Plays the session's groups at the time: each shown entity of each shown group follows its
	 * links and moves its scene object as its schedule has it at that time.
	 *
	 * @param time the clock's time
	 */
	public void play(Date time) {
		// The time is kept even when the session is not active, so the scheduling calendar follows
		// the clock while playing is off.
		if (schedulingCalendar == null)
			schedulingCalendar = Calendar.getInstance();
		schedulingCalendar.setTime(time);
		if (!active)
			return;
		long now = time.getTime();
		for (Filter folder : folders) {
			if (!folder.isShown())
				continue;
			for (Item2 item : folder.getItems()) {
				if (item instanceof Entity && item.isShown()) {
					Entity entity = (Entity) item;
					// Links are followed before the entity is moved, both at the same time.
					entity.updateLinks(0L, now);
					entity.update(now, now, null, false);
				}
			}
		}
		// Only the positions table is filled again; the windows are not redrawn here.
		positionsData.refresh();
	}

	/**
	 * Applies the view of the schedule: the entities outside the span, or whose names do not hold
	 * the filter text, are hidden; the groups' times are worked out again.
	 *
	 * @param viewStart the start of the span, in milliseconds (0 for none)
	 * @param viewEnd the end of the span, in milliseconds (0 for none)
	 * @param viewScale milliseconds a pixel of the time line
	 * @param viewOffset the first row shown
	 * @param viewMode 0 for all groups, 1 for the shown ones only
	 * @param viewFilter the text the names must hold (all when empty)
	 */
	public void applyView(long viewStart, long viewEnd, double viewScale, int viewOffset, int viewMode,
			String viewFilter) {
		// The filter is matched without case and without surrounding spaces; null is the same as
		// empty.
		String text = viewFilter == null ? "" : viewFilter.trim().toLowerCase();
		for (Filter folder : folders) {
			// Times are worked out before the span test reads them.
			folder.refreshTimes();
			for (Item2 item : folder.getItems()) {
				// An entity is in the span when it overlaps it, ends included; 0 or less leaves
				// that side open. With the span 1000 to 2000, one from 1500 to 2500 is shown, one
				// from 2001 to 3000 is hidden.
				boolean inSpan = (viewStart <= 0 || item.getEndCal().getTimeInMillis() >= viewStart)
						&& (viewEnd <= 0 || item.getStartCal().getTimeInMillis() <= viewEnd);
				boolean named = text.isEmpty() || item.getName().toLowerCase().contains(text);
				item.setShown(inSpan && named);
			}
		}
		refresh();
	}

	// ------------------------------------------------------------------ the tables' data

	public Portfolio getPortfolio() {
		return portfolio;
	}

	public OrdersData getOrdersData() {
		return ordersData;
	}

	public PositionsData getPositionsData() {
		return positionsData;
	}

	public LedgerData getLedgerData() {
		return ledgerData;
	}

	public BalancesData getBalancesData() {
		return balancesData;
	}

	public EventsData getEventsData() {
		return eventsData;
	}

	public HistoryData getHistoryData() {
		return historyData;
	}

	public SummaryData getSummaryData() {
		return summaryData;
	}

	public LogData getLogData() {
		return logData;
	}

	/** Fills the data again each time the session is redrawn. */
	public void attachData(RowData rows) {
		if (!data.contains(rows))
			data.add(rows);
		// The data is added once but filled on each call.
		rows.refresh();
	}

	/** Shows the table's data in it, filled again each time the session is redrawn. */
	public void attachTable(RowTable table) {
		table.getData().attachTable(table);
		attachData(table.getData());
	}

	// ------------------------------------------------------------------ archives

	/** The file the session is saved to (null until one is chosen). */
	public java.io.File getFile() {
		return file;
	}

	public void setFile(java.io.File file) {
		this.file = file;
	}

	/** Empties the session: no schedules, no groups; it starts now. */
	public void clear() {
		sessions.clear();
		scenes.clear();
		folders.clear();
		start.setTimeInMillis(System.currentTimeMillis());
		start.set(Calendar.MILLISECOND, 0);
		ledgerData.record("new", file != null ? file.getName() : "");
		refresh();
	}

	/** Saves the session to its file (see {@link #saveArchive(DataOutputStream)}). */
	public void save(java.io.File target) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new java.io.BufferedOutputStream(
				new java.io.FileOutputStream(target)))) {
			saveArchive(out);
		}
		// The file is kept only once the stream has been written and closed without an error.
		file = target;
	}

	/** Reads the file in place of the session (see {@link #loadArchive(ArchiveReader, Object)}). */
	public boolean load(java.io.File source) throws IOException {
		try (java.io.FileInputStream in = new java.io.FileInputStream(source)) {
			boolean read = loadArchive(new ArchiveReader(new java.io.BufferedInputStream(in)), null);
			if (read) {
				// A failed read leaves the session's file as it was.
				file = source;
			}
			return read;
		}
	}

	/**
	 * Writes the session: {@link #ARCHIVE_MAGIC}, the version, the start, the schedules (sessions,
	 * then scenes), then the groups, each with its entities.
	 *
	 * @param out where to
	 * @throws IOException when the stream fails
	 */
	public void saveArchive(DataOutputStream out) throws IOException {
		// The order of the writes is the order readArchive reads them in; change both together.
		out.writeUTF(ARCHIVE_MAGIC);
		out.writeUTF(ARCHIVE_VERSION);
		out.writeLong(start.getTimeInMillis());
		writeSchedules(out, sessions);
		writeSchedules(out, scenes);
		out.writeInt(folders.size());
		for (Filter folder : folders) {
			out.writeUTF(folder.getId());
			out.writeUTF(folder.getName());
			out.writeLong(folder.getOffset());
			out.writeUTF(folder.getMode().name());
			geometry.Event m = folder.getPositionMatrix();
			// Only the translation of the matrix is written; reading puts it into an identity
			// matrix.
			out.writeDouble(m.m03);
			out.writeDouble(m.m13);
			out.writeDouble(m.m23);
			out.writeInt(folder.getItems().size());
			for (Item2 item : folder.getItems()) {
				// Items that are not entities are written as false alone and are passed over when
				// read, so they do not come back.
				out.writeBoolean(item instanceof Entity);
				if (item instanceof Entity) {
					Entity entity = (Entity) item;
					// An empty name is written for an entity without a scene object.
					out.writeUTF(entity.getEditor() != null ? entity.getEditor().getName() : "");
					out.writeLong(entity.getDuration());
					entity.write(out, ARCHIVE_VERSION, false, null);
				}
			}
		}
		out.flush();
		ledgerData.record("saved", folders.size() + " groups");
	}

	private void writeSchedules(DataOutputStream out, List<Choice2> schedules) {
		try {
			out.writeInt(schedules.size());
		} catch (IOException e) {
			// A failure here leaves saveArchive as an IllegalStateException, not an IOException.
			throw new IllegalStateException(e);
		}
		for (Choice2 schedule : schedules)
			schedule.write(out, ARCHIVE_VERSION, false, null);
	}

	/**
	 * Reads a session archive in place of the session's schedules and groups.
	 *
	 * @param in where to read
	 * @param options not used
	 * @return whether the archive was read
	 */
	public boolean loadArchive(ArchiveReader in, Object options) {
		return readArchive(in, true);
	}

	/**
	 * Reads a session archive and adds its schedules and groups to the session's.
	 *
	 * @param in where to read
	 * @param options not used
	 * @return whether the archive was read
	 */
	public boolean importArchive(ArchiveReader in, Object options) {
		return readArchive(in, false);
	}

	/**
	 * Everything is read into local lists first; the session only changes once the whole archive
	 * has been read, so a broken archive leaves it as it was.
	 */
	private boolean readArchive(DataInputStream in, boolean replace) {
		try {
			if (!ARCHIVE_MAGIC.equals(in.readUTF()))
				throw new IOException("not a session archive");
			String version = in.readUTF();
			// The version must match exactly; an archive of another version is not read.
			if (!ARCHIVE_VERSION.equals(version))
				throw new IOException("archive version " + version + " is not " + ARCHIVE_VERSION);
			long startMillis = in.readLong();
			ArrayList<Choice2> readSessions = readSchedules(in);
			ArrayList<Choice2> readScenes = readSchedules(in);
			ArrayList<Filter> readFolders = new ArrayList<>();
			int folderCount = in.readInt();
			for (int f = 0; f < folderCount; f++) {
				String id = in.readUTF();
				String name = in.readUTF();
				long offset = in.readLong();
				// An unknown mode name throws, which is caught below as a RuntimeException.
				TrackMode mode = TrackMode.valueOf(in.readUTF());
				geometry.Event m = new geometry.Event();
				m.setIdentity();
				m.m03 = in.readDouble();
				m.m13 = in.readDouble();
				m.m23 = in.readDouble();
				Filter folder = new Filter(this, id, name, offset, m);
				folder.setMode(mode);
				int count = in.readInt();
				ArrayList<Entity> entities = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					if (!in.readBoolean())
						continue;
					String editorName = in.readUTF();
					long duration = in.readLong();
					Entity entity = new Entity(folder, this);
					entity.read(in, version);
					// Set after read, so the duration written beside the entity is the one kept.
					entity.setDuration(duration);
					// Null when the session has no scene object of that name.
					entity.setEditor(findEditor(editorName));
					entities.add(entity);
				}
				folder.getItems().addAll(entities);
				readFolders.add(folder);
			}
			if (replace) {
				sessions.clear();
				scenes.clear();
				folders.clear();
				// An import keeps the session's start; its groups are placed against that start,
				// not the archive's.
				start.setTimeInMillis(startMillis);
			}
			sessions.addAll(readSessions);
			scenes.addAll(readScenes);
			for (Filter folder : readFolders) {
				// Each group gets its own copy of the start.
				folder.setReferenceCal((Calendar) start.clone());
				for (Item2 item : folder.getItems())
					((Entity) item).setSchedule(findReadSchedule(readSessions, readScenes, ((Entity) item).getIndex()));
				folders.add(folder);
			}
			// Times are worked out only once all groups are in the session.
			for (Filter folder : readFolders)
				folder.refreshTimes();
			ledgerData.record(replace ? "loaded" : "imported", readFolders.size() + " groups");
			refresh();
			return true;
		} catch (IOException | RuntimeException e) {
			logData.add("The archive could not be read: " + e.getMessage());
			Log.logger.error("The archive could not be read: " + e);
			return false;
		}
	}

	private ArrayList<Choice2> readSchedules(DataInputStream in) throws IOException {
		ArrayList<Choice2> read = new ArrayList<>();
		int count = in.readInt();
		for (int i = 0; i < count; i++)
			read.add(Choice2.read(in, this));
		return read;
	}

	/** The schedule with the number among the read ones (sessions first), else the session's. */
	private Choice2 findReadSchedule(List<Choice2> readSessions, List<Choice2> readScenes, int index) {
		// Read sessions before read scenes, then the session's own through findSchedule.
		for (List<Choice2> read : List.of(readSessions, readScenes)) {
			for (Choice2 schedule : read) {
				if (schedule.getIndex() == index)
					return schedule;
			}
		}
		return findSchedule(index);
	}

	/** The scene object of the session with the name (null when there is none). */
	public Editor findEditor(String name) {
		for (Editor editor : items) {
			// The first scene object with the name is taken.
			if (editor.getName().equals(name))
				return editor;
		}
		return null;
	}

	/** The schedule of the session with the number (sessions first, then scenes; null when there is none). */
	public Choice2 findSchedule(int index) {
		for (Choice2 schedule : getLayers()) {
			if (schedule.getIndex() == index)
				return schedule;
		}
		return null;
	}
}
