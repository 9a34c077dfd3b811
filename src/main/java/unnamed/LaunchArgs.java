package unnamed;

/**
 * The arguments that the remote client checks when it looks for a running instance: null unless
 * a launcher sets them.
 */
public final class LaunchArgs {

	private static String[] args;

	private LaunchArgs() {
	}

	/** The arguments, null when none are set. */
	public static String[] get() {
		return args;
	}
}
