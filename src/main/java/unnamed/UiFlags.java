package unnamed;

/**
 * The flags the menus are painted with.
 */
public final class UiFlags {

	private static int[] flags;

	private UiFlags() {
	}

	/** The flags cached for painting, or null while none are cached. */
	public static int[] current() {
		return flags;
	}
}
