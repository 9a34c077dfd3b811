package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The user interface's language: the texts of the {@code messages} resource bundle for the chosen
 * locale. A key that the bundle doesn't hold (or every key, without a bundle) is its own text.
 */
public final class Strings2 {

    private static Locale locale = Locale.getDefault();
    private static ResourceBundle texts = load(locale);

    private Strings2() {
    }

    /** Loads the texts for the program's default locale. */
    public static void init() {
        setLocale(Locale.getDefault());
    }

    /** Same as {@link #init()}. */
    public static void initialize() {
        init();
    }

    /** Switches the texts (and the program's default locale) to that language. */
    public static synchronized void setLocale(Locale newLocale) {
        locale = newLocale;
        Locale.setDefault(newLocale);
        texts = load(newLocale);
    }

    /** The language of the texts. */
    public static Locale getLocale() {
        return locale;
    }

    /** The text of the key in the current language. */
    public static String get(String key) {
        return contains(key) ? texts.getString(key) : key;
    }

    /** Same as {@link #get(String)}. */
    public static String translate(String key) {
        return get(key);
    }

    /** Same as {@link #get(String)}. */
    public static String getString(String key) {
        return get(key);
    }

    /** Same as {@link #get(String)}. */
    public static String localize(String key) {
        return get(key);
    }

    /** Same as {@link #get(String)}. */
    public static String lookup(String key) {
        return get(key);
    }

    /** Whether the texts hold one for the key. */
    static boolean contains(String key) {
        ResourceBundle current = texts;
        return current != null && key != null && current.containsKey(key);
    }

    private static ResourceBundle load(Locale forLocale) {
        try {
            return ResourceBundle.getBundle("messages", forLocale);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
