package unnamed;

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
}
