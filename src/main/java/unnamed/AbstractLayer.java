package unnamed;

/** A view of the scene that shows a capture as layers of tiles ({@link TileGeometry}). */
public abstract class AbstractLayer {

	/** Whether a layer's view may turn to look at a point the user picks. */
	public static boolean allowLookAt = true;

	/** The most layers kept loaded at once. */
	public static int limit = 8;

	/** The finest zoom level of a layer's tile pyramid (levels count from 1). */
	public static int maxLevel = 20;
}
