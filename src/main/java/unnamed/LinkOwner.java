package unnamed;

/**
 * The owner of linked locators (a panorama station that its images belong to): something of the
 * project that menus are about, that shows its locators in a projection and that takes the
 * changes made to it with {@link #apply()}.
 */
public interface LinkOwner extends MenuOwner2 {

	/** Takes the changes made to this owner (the Apply of its menu). */
	void apply();

	/**
	 * @return the projection its locators are shown in, null when it has none
	 */
	Projection getProjection();

	/**
	 * @return the item of the scene that stands for this owner in the views
	 */
	SceneItem getItem();
}
