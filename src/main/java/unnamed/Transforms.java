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

	/** Same as {@link #formatDuration(long)}. */
	public static String format(long seconds) {
		return formatDuration(seconds);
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
