package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A group of the scene tree: it shows a class item, holds the groups below it and is
 * marked when it changed since the scene was last saved.
 */
public class SceneGroup {

	private final Handle handle;
	private final List<SceneGroup> children = new ArrayList<>();
	private SceneGroup parent;
	private ClassItem item;
	private boolean flagged;

	public SceneGroup(Handle handle) {
		this.handle = handle;
	}

	/**
	 * Makes the group of an item read from a scene file, under the group the file is read into.
	 *
	 * @param caller             the item the group shows; null for a new item
	 * @param header             the item's header in the file (kept in its properties), may be null
	 * @param context            the application a new item belongs to
	 * @param name               the item's name
	 * @param content            shapes that go into the item, may be null
	 * @param color              the item's colour; null to keep its own
	 * @param parent             the group the new one goes under, may be null
	 * @param includeConnections whether the shapes read for it go in through the project's store
	 * @param useRegion          whether the shapes read for it are placed in their region
	 * @param messages           where the import's messages go, may be null
	 * @return the group
	 */
	public static SceneGroup create(ClassItem caller, PropertyMap header, AppContext context, String name,
			List<ColumnHandler> content, java.awt.Color color, SceneGroup parent, boolean includeConnections,
			boolean useRegion, EntryExtras messages) {
		// Without a caller a new item is made; name, header and colour only change the item when
		// they are given, so a caller keeps its own otherwise.
		ClassItem item = caller != null ? caller : new ClassItem(context);
		if (name != null) {
			item.setName(name, false);
		}
		if (header != null) {
			item.getProperties().putAll(header);
		}
		if (color != null) {
			item.setColor(color);
		}
		if (content != null) {
			content.forEach(item::add);
		}
		// The new group shares its parent's handle, and has none without a parent.
		SceneGroup group = new SceneGroup(parent != null ? parent.getHandle() : null);
		group.setItem(item);
		if (parent != null) {
			parent.addChild(group);
			// An item that already sits under another item keeps that place; only the group moves
			// under the parent.
			if (parent.getItem() != null && item.getParent() == null) {
				parent.getItem().addChild(item);
			}
		}
		if (messages != null) {
			messages.add(EntryExtras.INFO, "Group " + item.getName() + " read");
		}
		return group;
	}

	/** Calls the action for each shape in this group's item and in the groups below (see {@link #forEachItem}). */
	public void forEachShape(Consumer<ColumnHandler> action) {
		forEachItem(shape -> {
			if (shape instanceof ColumnHandler column) {
				action.accept(column);
			}
		});
	}

	/**
	 * The group below this one that shows the item of the name.
	 *
	 * @param name the item's name
	 * @param item the item a missing group is made for; null to make none
	 * @return the group; null when there is none and none is made
	 */
	public SceneGroup getChild(String name, ClassItem item) {
		// The first child with the name wins; a null name matches none, so with an item given a
		// new group is always made.
		for (SceneGroup child : children) {
			if (name != null && name.equals(child.getName())) {
				return child;
			}
		}
		if (item == null) {
			return null;
		}
		// The new group shares this group's handle, and its item goes under this group's item when
		// there is one.
		SceneGroup group = new SceneGroup(handle);
		group.setItem(item);
		if (this.item != null) {
			this.item.addChild(item);
		}
		addChild(group);
		return group;
	}

	public Handle getHandle() {
		return handle;
	}

	/** Where the changes of the group are told: the handle of its tree (see {@link #getHandle()}). */
	public Handle getListeners() {
		return handle;
	}

	// ---------------------------------------------------------------- item

	public ClassItem getItem() {
		return item;
	}

	/** Same as {@link #getItem()}. */
	public ClassItem getClassItem() {
		return item;
	}

	/** The item that holds the shapes put in this group (see {@link ColumnHandler#setSceneText}): its item. */
	public ClassItem getSceneText() {
		return item;
	}

	/** Where the changes of the group are told and recorded: the handle of its tree. */
	public Handle getUserInterface() {
		return handle;
	}

	/** Same as {@link #getItem()}. */
	public ClassItem getComponent() {
		return item;
	}

	/** Same as {@link #getItem()}: the item the group shows, which the shapes put in it go into. */
	public ClassItem getNode() {
		return item;
	}

	/** Shows the item in this group. */
	public void setItem(ClassItem item) {
		this.item = item;
		if (item != null) {
			item.setGroup(this);
		}
	}

	public String getName() {
		return item != null ? item.getName() : null;
	}

	public long getId() {
		return item != null ? item.getId() : -1L;
	}

	/** The connections of the application the group's item belongs to, null without one. */
	public ConnectionRegistry getRegistry() {
		return item != null ? item.getRegistry() : null;
	}

	/** Same as {@link #getRegistry()}. */
	public ConnectionRegistry registry() {
		return getRegistry();
	}

	/** Calls the action for each shape in this group's item and in the groups below. */
	public void forEachItem(Consumer<SceneObject> action) {
		// The item's own members come first, then each group below in order; members that are not
		// scene objects are passed over.
		if (item != null) {
			for (Object member : item.getContent()) {
				if (member instanceof SceneObject) {
					action.accept((SceneObject) member);
				}
			}
		}
		for (SceneGroup child : children) {
			child.forEachItem(action);
		}
	}

	// ---------------------------------------------------------------- tree

	public void addChild(SceneGroup child) {
		// Detaching first keeps a group in one list of children only; adding a child again moves
		// it to the end.
		child.detach();
		child.parent = this;
		children.add(child);
	}

	/** Takes the group out of its parent. */
	public void detach() {
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
	}

	public void forEachChild(Consumer<SceneGroup> action) {
		// A copy is walked, so the action may add or detach children while it runs.
		new ArrayList<>(children).forEach(action);
	}

	/**
	 * The group found by following the path of names down from this one.
	 *
	 * @param path       the names of the groups
	 * @param create     whether a missing group is made (with a new item of that name)
	 * @param ignoreCase whether names match regardless of case
	 * @param trim       whether spaces around the names are ignored
	 * @param skipEmpty  whether empty names are passed over
	 * @return the group, or null when one is missing and not made
	 */
	public SceneGroup resolvePath(String[] path, boolean create, boolean ignoreCase, boolean trim, boolean skipEmpty) {
		SceneGroup group = this;
		for (String segment : path) {
			// A null segment throws when trim or skipEmpty is set.
			String name = trim ? segment.trim() : segment;
			if (skipEmpty && name.isEmpty()) {
				continue;
			}
			SceneGroup next = null;
			for (SceneGroup child : group.children) {
				String childName = child.getName();
				// The first child with a matching name is taken; children without an item have no
				// name and never match.
				if (childName != null && (ignoreCase ? childName.equalsIgnoreCase(name) : childName.equals(name))) {
					next = child;
					break;
				}
			}
			if (next == null) {
				if (!create) {
					return null;
				}
				next = new SceneGroup(handle);
				// A made item belongs to no application and goes under the current group's item
				// when there is one.
				ClassItem childItem = new ClassItem(null);
				childItem.setName(name, false);
				if (group.item != null) {
					group.item.addChild(childItem);
				}
				next.setItem(childItem);
				group.addChild(next);
			}
			group = next;
		}
		// An empty path, or one whose names were all skipped, gives this group itself.
		return group;
	}

	// ---------------------------------------------------------------- state

	/** Whether the group changed since the scene was last saved. */
	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	/** Whether a group below this one changed. */
	public boolean isMarked() {
		// Only the groups below count, at any depth; this group's own flag does not.
		for (SceneGroup child : children) {
			if (child.flagged || child.isMarked()) {
				return true;
			}
		}
		return false;
	}

	/** Whether the group shows the class item selected in the application. */
	public boolean isFramed() {
		// The same item object, not an equal one.
		return item != null && item == AppContext4.getSelectedClassItem();
	}

	/** Where the group's changes are told: its listeners (see {@link #getListeners()}). */
	public Handle getEvents() {
		return getListeners();
	}
}
