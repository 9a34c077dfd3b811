package unnamed;

/**
 * Finds the owner of a scene group: the handle of the tree it belongs to.
 */
public class GroupLookup {

	private GroupLookup() {
	}

	/**
	 * The owner of the group's tree.
	 *
	 * @param group the group, may be null
	 * @return its handle, or null when there is no group or it belongs to no tree
	 */
	public static GroupOwner ownerOf(SceneGroup group) {
		return group == null ? null : group.getHandle();
	}
}
