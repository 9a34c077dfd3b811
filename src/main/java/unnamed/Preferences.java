package unnamed;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * The user's preferences of language and number formats, applied to the program.
 */
public final class Preferences {

	private Preferences() {
	}

	/**
	 * Makes the windows made from now on use the locale's language.
	 *
	 * @param locale the locale
	 */
	public static void applyLocale(Locale locale) {
		Locale.setDefault(Locale.Category.DISPLAY, locale);
		JComponent.setDefaultLocale(locale);
	}

	/** The locale numbers and dates are formatted in; see {@link #applyFormat(Locale)}. */
	public static Locale getLocale() {
		return Locale.getDefault(Locale.Category.FORMAT);
	}

	/**
	 * Makes numbers and dates be formatted as the locale writes them.
	 *
	 * @param locale the locale
	 */
	public static void applyFormat(Locale locale) {
		Locale.setDefault(Locale.Category.FORMAT, locale);
	}
}
