package unnamed;

/** An item of the scene that a view shows and the user may select or point at, with the locator it stands at. */
public interface SceneItem {

	/** Whether the item is selected. */
	boolean isSelected();

	/** Whether the pointer is over the item. */
	boolean isHovered();

	/** The locator (a capture's position) the item stands at; null when it has none. */
	AudioFile getLocator();
}
