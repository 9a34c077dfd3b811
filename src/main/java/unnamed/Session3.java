package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The working session of an application window: the inputs and outputs it connects, the files,
 * editors, layers, folders and events it holds, the windows that show it and the options that are
 * switched on.
 */
public class Session3 {

	/** The state arrays the window code checks (null when unset). */
	private static int[] flags, ids, dimensions;

	private final AppContext3 context;
	private final List<Object> inputs = new ArrayList<>();
	private final List<Object> outputs = new ArrayList<>();
	private final List<String> files = new ArrayList<>();
	private final ArrayList<Object> editors = new ArrayList<>();
	private final ArrayList<Editor> items = new ArrayList<>();
	private final ArrayList<Object> layers = new ArrayList<>();
	private final List<Object> folders = new ArrayList<>();
	private final ArrayList<Object> events = new ArrayList<>();
	private final List<Object> objects = new ArrayList<>();
	private final ArrayList<Choice2> scenes = new ArrayList<>();
	private final ArrayList<Choice2> sessions = new ArrayList<>();
	private final List<Object> dialogs = new ArrayList<>();
	private final List<Component> listeners = new ArrayList<>();
	private final Set<String> options = new HashSet<>();
	private Object currentItem;
	private Object focusedWindow;
	private boolean active;

	/**
	 * @param context the application the session belongs to
	 */
	public Session3(AppContext3 context) {
		this.context = context;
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
		if (!files.contains(path))
			files.add(path);
	}

	public void addEditor(Object editor) {
		editors.add(editor);
	}

	public ArrayList<Object> getEditors() {
		return editors;
	}

	public ArrayList<Editor> getItems() {
		return items;
	}

	/** Adds the editor to the session's items, once. */
	public void register(Editor editor) {
		if (!items.contains(editor))
			items.add(editor);
	}

	public void registerDialog(Object dialog) {
		dialogs.add(dialog);
	}

	public ArrayList<Object> getLayers() {
		return layers;
	}

	public List<Object> getFolders() {
		return folders;
	}

	public ArrayList<Object> getEvents() {
		return events;
	}

	public List<Object> getObjects() {
		return objects;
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
			if (list.get(i) == schedule || list.get(i).getIndex() == schedule.getIndex())
				at = i;
		}
		if (at < 0)
			list.add(schedule);
		else
			list.set(at, schedule);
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
		if (focusedWindow == window)
			focusedWindow = null;
	}

	public void setCurrentItem(Object item) {
		this.currentItem = item;
	}

	public boolean isActive() {
		return active;
	}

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
		if (options.remove(name))
			return false;
		options.add(name);
		return true;
	}

	/** Adds a window that shows the session and is redrawn on {@link #refresh()}. */
	public void addListener(Component window) {
		listeners.add(window);
	}

	/** Redraws the windows that show the session. */
	public void refresh() {
		for (Component window : listeners)
			refresh(window);
	}

	/** Lays out and redraws one window. */
	public void refresh(Component window) {
		window.revalidate();
		window.repaint();
	}
}
