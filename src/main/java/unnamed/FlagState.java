package unnamed;

/**
 * The state that the item picker and the pop-up dialog check once they are built: null unless it
 * is set.
 */
public final class FlagState {

	private static int[] state;

	private FlagState() {
	}

	/** The state, null when none is set. */
	public static int[] getState() {
		return state;
	}
}
