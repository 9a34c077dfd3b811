package unnamed;

/**
 * The check values that the password dialog records for the session:
 * null until some are applied.
 */
public final class CheckState {

	private static int[] checks;

	private CheckState() {
	}

	/** The check values recorded, or null when none are. */
	public static int[] getChecks() {
		return checks;
	}

	/** Records the check values. */
	public static void applyChecks(int[] values) {
		checks = values;
	}
}
