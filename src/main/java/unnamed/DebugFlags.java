package unnamed;

/**
 * Whether the program runs in its diagnostics mode ({@code -Ddiagnostics=true}), where errors go to
 * the log only.
 */
public final class DebugFlags {

	private DebugFlags() {
	}

	/** Whether the diagnostics mode is on. */
	public static boolean isEnabled() {
		return Diagnostics.get().isEnabled();
	}
}
