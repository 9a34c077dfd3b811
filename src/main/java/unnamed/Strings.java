package unnamed;

import java.util.Locale;

/**
 * The texts of the user interface in the chosen language, as the dialogs ask for them: the
 * {@code messages} bundle that {@link Strings2} reads.
 */
public final class Strings {

	private Strings() {
	}

	/** The text of the key in the current language; the key itself when there is none. */
	public static String translate(String key) {
		return Strings2.translate(key);
	}

	/** Same as {@link #translate(String)}. */
	public static String lookup(String key) {
		return Strings2.translate(key);
	}

	/** Same as {@link #translate(String)}. */
	public static String get(String key) {
		return Strings2.translate(key);
	}

	/** Same as {@link #translate(String)}. */
	public static String getString(String key) {
		return Strings2.getString(key);
	}

	/** The language of the texts. */
	public static Locale getLocale() {
		return Strings2.getLocale();
	}
}
