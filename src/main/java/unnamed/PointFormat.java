package unnamed;

import java.util.Locale;

import geometry.Point3;

/**
 * Writes points as text: the three coordinates, to the millimetre, parted by spaces.
 */
public final class PointFormat {

	private PointFormat() {
	}

	public static String format(Point3 p) {
		return p == null ? "" : String.format(Locale.ROOT, "%.3f %.3f %.3f", p.x, p.y, p.z);
	}
}
