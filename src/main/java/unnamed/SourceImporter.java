package unnamed;

/** Imports sources (e.g. images dropped on a view) into a group of a project. */
public class SourceImporter {

	private final ConnectionRegistry registry;

	/** @param registry the project imported into */
	public SourceImporter(ConnectionRegistry registry) {
		this.registry = registry;
	}

	/**
	 * Puts the source among the members of the group's item.
	 *
	 * @param source  the source
	 * @param group   the group
	 * @param options how the source is placed
	 * @param notify  whether the project's views are told of the new item
	 * @param index   where among the members it goes; -1 for the end
	 * @param done    run once it is imported; may be null
	 * @return whether it was imported: the group has an item
	 */
	public boolean importSource(ColumnHandler source, SceneGroup group, PlacementOptions options, boolean notify,
			int index, Runnable done) {
		ClassItem item = group != null ? group.getItem() : null;
		if (item == null) {
			Log.logger.error("No group to import " + source + " into");
			return false;
		}
		if (index >= 0 && index < item.getContent().size()) {
			item.add(index, source);
		} else {
			item.add(source);
		}
		if (notify && !options.scene)
			registry.handle().fire(ChangeType.ITEM_ADDED, group, false, source);
		if (done != null)
			done.run();
		return true;
	}
}
