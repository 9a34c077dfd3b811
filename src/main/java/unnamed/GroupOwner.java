package unnamed;

/**
 * The owner of a scene's group tree (see {@link GroupLookup#ownerOf}): it gives the placer
 * that puts a column read for a group into the scene.
 */
public interface GroupOwner {

	/** Puts a column into a group of the scene. */
	interface Placer {

		/**
		 * Places the column in the group.
		 *
		 * @param column    the column
		 * @param group     the group it is read for
		 * @param placement whether it goes in the node list and is shown in the 3D scene; null for the default
		 * @param links     whether links between the column and its neighbours are made
		 * @param index     where it goes in its item's columns; -1 for the end
		 * @param under     the item it goes under; null for the group's own item
		 */
		void place(ColumnHandler column, SceneGroup group, PlacementOptions placement, boolean links, int index, ClassItem under);
	}

	/** The placer of the columns; null when the columns are only added to their items. */
	Placer getPlacer();
}
