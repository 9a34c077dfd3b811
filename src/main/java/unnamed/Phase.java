package unnamed;

/**
 * The phases of drawing a 3D view frame that filters and views may act on.
 */
public enum Phase {
	PRE_RENDER,
	POST_RENDER;

	/** Counters shared by the views while a frame is drawn; null when none is. */
	private static int[] flags;

	public static void setFlags(int[] value) {
		flags = value;
	}
}
