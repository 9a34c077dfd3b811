package unnamed;

/**
 * Durations of schedule entries and tasks as text.
 */
public final class Transforms {

	private Transforms() {
	}

	/** A duration given in seconds, as text (see {@link DateUtil#formatDuration(long)}). */
	public static String formatDuration(long seconds) {
		return DateUtil.formatDuration(seconds);
	}

	/** Same as {@link #formatDuration(long)}. */
	public static String format(long seconds) {
		return formatDuration(seconds);
	}

	/** A duration given in whole hours, as text. */
	public static String formatHours(long hours) {
		return formatDuration(hours * 3600L);
	}
}
