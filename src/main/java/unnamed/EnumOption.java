package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A unit that the user can pick from the constants of its enum (the length, area and volume
 * units of the locale settings), with the way the program writes numbers.
 */
public interface EnumOption extends Quantity.Unit {

	/**
	 * The number in the locale, with at most {@code maxDecimals} and at least
	 * {@code minDecimals} digits after the decimal separator.
	 */
	static String format(Number value, int maxDecimals, int minDecimals, Locale locale) {
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setMaximumFractionDigits(maxDecimals);
		format.setMinimumFractionDigits(Math.min(minDecimals, maxDecimals));
		return format.format(value);
	}
}
