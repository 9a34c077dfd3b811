package unnamed;

/**
 * The flags the build information's reader checks while it reads a manifest: null unless a reader
 * sets them.
 */
public final class FlowGuard {

	private static int[] flags;

	private FlowGuard() {
	}

	/** The flags, null when none are set. */
	public static int[] flags() {
		return flags;
	}
}
