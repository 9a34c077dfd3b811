package unnamed;

import geometry.Transform;
import org.jogamp.vecmath.Matrix4d;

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

	/**
	 * A duration given in milliseconds (a move's), as the schedule tables show it (see
	 * {@link Converter2#format(long)}).
	 */
	public static String format(long milliseconds) {
		return Converter2.format(milliseconds);
	}

	/**
	 * The unit a duration reads best in: the largest of which it holds at least one whole.
	 *
	 * @param milliseconds the duration, in milliseconds
	 * @return that unit; milliseconds for a duration under a second
	 */
	public static TimeUnit2 pickUnit(long milliseconds) {
		TimeUnit2 best = TimeUnit2.MILLISECONDS;
		for (TimeUnit2 unit : TimeUnit2.values()) {
			if (Math.abs(milliseconds) >= TimeUnit2.toBase(1, unit))
				best = unit;
		}
		return best;
	}

	/** A duration given in whole hours, as text. */
	public static String formatHours(long hours) {
		return formatDuration(hours * 3600L);
	}

	/** The transform that applies {@code second}, then {@code first} ({@code first * second}). */
	public static Transform convert(Matrix4d first, Matrix4d second) {
		Transform result = new Transform(first);
		result.mul(second);
		return result;
	}
}
