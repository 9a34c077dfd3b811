package unnamed;

import geometry.Options;

/** The origin of the scene's coordinates, which the 3D views can mark. */
public class SceneOrigin {

	/** The origin of the open scene. */
	public static SceneOrigin current = new SceneOrigin();

	/** Where the origin is, in the views' coordinates. */
	public Options position = new Options();

	/** Whether the views mark the origin. */
	public boolean visible;
}
