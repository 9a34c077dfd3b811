package unnamed;

/**
 * The object of the scene that the transform tools work on (the active object) and the item picked
 * in the scene's views (the selection).
 */
public final class SceneManager {

	private static SceneObject activeObject;
	private static ItemNode selected;

	private SceneManager() {
	}

	/** @return the object the transform tools work on, or null */
	public static SceneObject getActiveObject() {
		return activeObject;
	}

	/** @return the item picked in the views, or null */
	public static ItemNode getSelected() {
		return selected;
	}
}
