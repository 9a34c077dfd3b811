package unnamed;

/**
 * The handle of a scene's group tree: it holds the root group and records the changes
 * made to the groups. Its static fields are the sizes of the drag handles drawn on
 * selected shapes, kept in the settings.
 */
public class Handle implements GroupOwner {

	/** How far, in pixels, a click may miss a handle and still pick it. */
	public static float tolerance = 5.0f;

	/** Smallest size of a drawn handle, in pixels. */
	public static int minSize = 6;

	/** Largest size of a drawn handle, in pixels. */
	public static int maxSize = 24;

	private final SceneGroup root;

	/** Told of each change recorded, with the group that changed. */
	private final java.util.List<java.util.function.Consumer<SceneGroup>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

	/**
	 * A new tree.
	 *
	 * @param changed  whether the root starts as changed
	 * @param rootItem the item of the root group; null for a new one
	 */
	public Handle(boolean changed, ClassItem rootItem) {
		root = new SceneGroup(this);
		root.setItem(rootItem != null ? rootItem : new ClassItem(null));
		root.setFlagged(changed);
	}

	/**
	 * The placer of the tree: it adds the column to its item (or the item given) at the index, and
	 * records the change of the group when the column is shown in the 3D scene. It makes no links
	 * itself: the column is placed as it is.
	 */
	@Override
	public GroupOwner.Placer getPlacer() {
		// The placer ignores links; with no placement options the column is both added to its item
		// and recorded as a change.
		return (column, group, placement, links, index, under) -> {
			ClassItem item = under != null ? under : group.getItem();
			// With noNodes the column stays out of the item, but it can still be recorded as shown
			// in the scene.
			if (placement == null || !placement.noNodes) {
				if (index < 0) {
					item.addColumn(column);
				} else {
					item.insertColumn(index, column);
				}
			}
			// Only the group itself is marked here, not the groups below it.
			if (placement == null || placement.scene) {
				fire(ChangeType.ITEM_ADDED, group, false, column);
			}
		};
	}

	public SceneGroup getRoot() {
		return root;
	}

	/** Same as {@link #getRoot()}. */
	public SceneGroup getGroup() {
		return root;
	}

	/** The group of the tree that shows the class item with the id; null when none does. */
	public SceneGroup groupFor(long id) {
		return find(root, id);
	}

	private static SceneGroup find(SceneGroup group, long id) {
		// A null group gives null; a match returns before its children are searched, so the first
		// match depth-first in child order wins.
		if (group == null || group.getId() == id)
			return group;
		// A one-element array, because the lambda can't assign a local variable; once it holds a
		// match, the remaining children are passed over.
		SceneGroup[] found = new SceneGroup[1];
		group.forEachChild(child -> {
			if (found[0] == null)
				found[0] = find(child, id);
		});
		return found[0];
	}

	/**
	 * Records a change of a group: the group, and with {@code deep} the groups below it, are
	 * marked as changed.
	 *
	 * @param type  what changed
	 * @param group the group
	 * @param deep  whether the groups below it changed too
	 * @param item  the item that changed in the group, may be null
	 */
	public void fire(ChangeType type, SceneGroup group, boolean deep, Object item) {
		// A null group marks nothing and tells no listener.
		if (group == null) {
			return;
		}
		// Groups are marked before the listeners run, so the listeners see the flags already set.
		mark(group, deep);
		// The list is iterated over a snapshot, so a listener added during a change hears only
		// later changes.
		for (java.util.function.Consumer<SceneGroup> listener : listeners) {
			listener.accept(group);
		}
	}

	private static void mark(SceneGroup group, boolean deep) {
		group.setFlagged(true);
		if (deep) {
			group.forEachChild(child -> mark(child, true));
		}
	}

	/**
	 * Adds a listener that is told of each change recorded (a view that shows the tree).
	 *
	 * @param listener told the group that changed
	 */
	public void addChangeListener(java.util.function.Consumer<SceneGroup> listener) {
		listeners.add(listener);
	}

	/** Same as {@link #fire(ChangeType, SceneGroup, boolean, Object)}. */
	public void fireChange(ChangeType type, SceneGroup group, boolean deep, Object item) {
		fire(type, group, deep, item);
	}

	/** Same as {@link #fire(ChangeType, SceneGroup, boolean, Object)} without an item. */
	public void fire(ChangeType type, SceneGroup group, boolean deep) {
		fire(type, group, deep, null);
	}
}
