package unnamed;

import java.util.Locale;

import org.jogamp.vecmath.Tuple3d;

/** Writes points for messages and logs. */
public final class PointFormatter {

	private PointFormatter() {
	}

	/** The point as {@code (x, y, z)}, to the millimetre. */
	public static String format(Tuple3d point) {
		return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", point.x, point.y, point.z);
	}
}
