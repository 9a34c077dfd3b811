package unnamed;

/**
 * The flags that the export code's switches were set up with while a log was active: null until
 * a writer sets them.
 */
public final class SwitchSupport {

	private static int[] flags;

	private SwitchSupport() {
	}

	/** Sets the flags. */
	public static void update(int[] newFlags) {
		flags = newFlags;
	}
}
