package unnamed;

/**
 * The interactive transform a scene object offers through its handles.
 */
public enum TransformMode {
	/** No transform handle is active. */
	DEFAULT,
	/** Moving the object along an axis or in a plane. */
	TRANSLATE,
	/** Turning the object about an axis. */
	ROTATE;

	/** Screen position where the current drag in this mode started. */
	public int startX, startY;

	/** Whether the current drag is held to the handle's axis. */
	public boolean axial;

	/** Labels shared by the handle painters while a transform is shown; null when none is. */
	private static String[] flags;

	public static String[] getFlags() {
		return flags;
	}

	public static void setFlags(String[] value) {
		flags = value;
	}

	/**
	 * Returns the labels shared by the handle painters, the same array as {@link #getFlags()}.
	 */
	public static String[] labels() {
		return flags;
	}
}
