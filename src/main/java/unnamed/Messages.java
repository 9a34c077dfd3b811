package unnamed;

import java.text.MessageFormat;

/**
 * The texts of the user interface. A text is looked up by its key in the language chosen with
 * {@link Strings2}; a key without a text there is its own text. Arguments fill the text's {@code {0}},
 * {@code {1}}... places ({@link MessageFormat}).
 * <p>
 * An instance is one such text with its arguments, looked up when it is shown ({@link #toString()}).
 */
public class Messages {

    /** No text. */
    public static final Messages EMPTY = new Messages(null);
    /**
     * All these constants are the very same instance as EMPTY.
     */
    public static final Messages DEFAULT = EMPTY;
    public static final Messages INSTANCE = EMPTY;
    public static final Messages TOGGLE = EMPTY;
    public static final Messages bundle = EMPTY;
    public static final Messages filePath = EMPTY;
    public static final Messages defaultIcon = EMPTY;
    public static final Messages icon = EMPTY;
    public static final Messages g = EMPTY;
    public static final Messages defaultGroup = EMPTY;
    public static final Messages defaultMessages = EMPTY;

    private final String key;
    private final Object[] args;

    /**
     * A text by its key, with its arguments; without a key ({@code null}) the text is the arguments
     * themselves, one after the other.
     */
    public Messages(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** This text as it reads now, fixed. */
    public Messages resolve() {
        // The text is fixed in the language chosen now, and a later change of language does not
        // change it.
        return new Messages(null, toString());
    }

    @Override
    public String toString() {
        if (key != null) {
            return get(key, args);
        }
        // With no key the arguments are joined with no separator, and a null argument reads as
        // "null".
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            text.append(arg);
        }
        return text.toString();
    }

    /** Whether the bundle holds a text for the key. */
    public static boolean exists(String key) {
        return Strings2.contains(key);
    }

    /** The text of the key, its places filled with the arguments. */
    public static String get(String key, Object... args) {
        String text = Strings2.get(key);
        // Without arguments the text is returned as it is. With arguments it goes through
        // MessageFormat, where a single quote starts a quoted part, so a text meaning "it's {0}"
        // must be written "it''s {0}".
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /** Same as {@link #get(String, Object...)}. */
    public static String format(String key, Object... args) {
        return get(key, args);
    }

    /** Same as {@link #get(String, Object...)}. */
    public static String getString(String key, Object... args) {
        return get(key, args);
    }

    /** Same as {@link #get(String, Object...)}. */
    public static String getMessage(String key, Object... args) {
        return get(key, args);
    }

    /** Same as {@link #get(String, Object...)}. */
    public static String text(String key, Object... args) {
        return get(key, args);
    }

    /** Logs the text of the key at info level. */
    public static void info(String key, Object... args) {
        Log.logger.info(get(key, args));
    }
}
