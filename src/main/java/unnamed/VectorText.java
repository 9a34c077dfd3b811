package unnamed;

import geometry.Options;
import geometry.Point3;

import java.util.Locale;

/**
 * Points written as text: three numbers separated by spaces or commas.
 */
public final class VectorText {

	private VectorText() {
	}

	/**
	 * Reads a point.
	 *
	 * @param text  the text
	 * @param frame the frame the point is given in (a {@link Factors}), whose world position is
	 *              taken; null or another object when it is given as it is
	 * @return the point, or null when the text does not hold three numbers
	 */
	public static Options parsePoint(String text, Object frame) {
		String[] parts = text.trim().split("[\\s,]+");
		if (parts.length != 3) {
			return null;
		}
		try {
			double x = Double.parseDouble(parts[0]);
			double y = Double.parseDouble(parts[1]);
			double z = Double.parseDouble(parts[2]);
			return frame instanceof Factors ? new Options(((Factors) frame).toWorld(x, y, z)) : new Options(x, y, z);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The point as text that {@link #parsePoint} reads back. */
	public static String formatPoint(Point3 point) {
		return String.format(Locale.ROOT, "%s %s %s", point.x, point.y, point.z);
	}
}
