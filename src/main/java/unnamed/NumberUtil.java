package unnamed;

import java.awt.Color;
import java.math.BigDecimal;

/**
 * Checks on numbers typed as text.
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	/**
	 * Whether the text is a number (blanks around it are ignored).
	 *
	 * @param text the text, may be null
	 */
	public static boolean isNumber(String text) {
		if (text == null || text.isBlank())
			return false;
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Whether the number is a whole number: an integer type, or a floating value without a fraction. */
	public static boolean isInteger(Number number) {
		if (number instanceof Double || number instanceof Float) {
			double value = number.doubleValue();
			return !Double.isInfinite(value) && value == Math.rint(value);
		}
		return !(number instanceof BigDecimal) || ((BigDecimal) number).stripTrailingZeros().scale() <= 0;
	}

	/** The colour as its red, green and blue parts, such as {@code 255,128,0}. */
	public static String formatColor(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}
}
