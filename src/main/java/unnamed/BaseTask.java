package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A task run on scene items that the user picks one after another. The task's button (an item of
 * a menu, a button of a toolbar or of a group of buttons) starts it; each item picked must be of
 * the types of the next of the task's {@link #getTypeHolders() slots}; when every slot holds an
 * item, the task is {@link #prepare(Object) prepared} and {@link #execute() executed}.
 */
public abstract class BaseTask {

	/** The items picked so far, one a slot, in the order of the slots. */
	protected final List<Object> info = new ArrayList<>();

	/** How many items have been picked. */
	protected int entries;

	/** Whether the task has been started and waits for items. */
	protected boolean active;

	/**
	 * Adds the task to a menu: an item that starts it.
	 *
	 * @param menuItems the items of the menu
	 * @param id        the place of the item in the menu; past the end (or negative) the item goes last
	 */
	protected BaseTask(List<MenuItem> menuItems, int id) {
		MenuItem item = new TextMenuItem(getTitle(), this::start);
		menuItems.add(id >= 0 && id < menuItems.size() ? id : menuItems.size(), item);
	}

	/**
	 * Adds the task to a toolbar: a button that starts it.
	 *
	 * @param toolbar the toolbar
	 * @param id      the size of the button's icon
	 */
	protected BaseTask(JToolBar toolbar, int id) {
		toolbar.add(createButton(id).createButton());
	}

	/**
	 * Adds the task to a group of buttons: the description of a button that starts it.
	 *
	 * @param group     the size of the button's icon
	 * @param factories the buttons of the group
	 */
	protected BaseTask(int group, List<ButtonFactory> factories) {
		factories.add(createButton(group));
	}

	private ButtonFactory createButton(int size) {
		String hint = getHint();
		return new ButtonFactory(getTitle(), hint == null ? null : new Messages(null, hint), (String) null, size,
				ItemState.ENABLED, true, JButton.class).withAction(ButtonFactory.createAction(this::start));
	}

	/** The slots of the task: for each item to pick, the types it may have and the text that asks for it. */
	public abstract List<ClassListHolder> getTypeHolders();

	/** The name of the task. */
	public abstract Messages getTitle();

	/** What the user is told to do when the task starts; null for nothing. */
	public String getHint() {
		return null;
	}

	/** Starts the task: the items picked before are let go, the first slot waits for its item. */
	public void start() {
		info.clear();
		entries = 0;
		active = true;
		String hint = getHint();
		if (hint != null) {
			Log.logger.info(hint);
		}
	}

	/** Whether the task has been started and still waits for items. */
	public boolean isActive() {
		return active;
	}

	/**
	 * Whether an item may fill the next slot: the task waits for one and the item is of one of the
	 * slot's types.
	 *
	 * @param item the item picked
	 */
	public boolean accepts(Object item) {
		List<ClassListHolder> slots = getTypeHolders();
		if (item == null || entries >= slots.size()) {
			return false;
		}
		for (Class<?> type : slots.get(entries).getTypes()) {
			if (type.isInstance(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes a picked item into the next slot when the task {@link #accepts(Object) accepts} it;
	 * when that fills the last slot, the task is prepared and run, and ends.
	 *
	 * @param item the item picked
	 * @return the result of the task when it ran; null when it waits for more items, refused the
	 *         item or gave nothing
	 */
	public Object pick(Object item) {
		if (!active || !accepts(item)) {
			return null;
		}
		info.add(item);
		entries++;
		if (entries < getTypeHolders().size()) {
			return null;
		}
		active = false;
		if (prepare(null) != TaskResult.SUCCESS) {
			return null;
		}
		return execute();
	}

	/**
	 * Makes the task ready to run on the items picked.
	 *
	 * @param parameter what the task is run with, may be null
	 * @return {@link TaskResult#SUCCESS} when every slot holds an item, else {@link TaskResult#SKIPPED}
	 */
	protected TaskResult prepare(Object parameter) {
		return entries == getTypeHolders().size() ? TaskResult.SUCCESS : TaskResult.SKIPPED;
	}

	/**
	 * Runs the task on the items picked.
	 *
	 * @return what it made, null when it made nothing
	 */
	public abstract Object execute();
}
