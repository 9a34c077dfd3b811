package unnamed;

/**
 * A secondary message log that a program may install: the last one created is the active one, and the
 * messages sent through the static methods go to it ({@link #write}). While none is installed, the
 * accessors answer null and the messages are dropped.
 */
public class Logger2 {

    /**
     * This is shared by the whole program. Each new Logger2 replaces it, and the one it replaces
     * gets no more messages.
     */
    private static Logger2 active;
    private static String key;

    /** Creates a log and makes it the active one. */
    public Logger2() {
        active = this;
    }

    /** Takes one message; the default writes it to the application log at debug level. */
    protected void write(String message) {
        Log.logger.debug(message);
    }

    /** Sends a message to the active log, if there is one. */
    public static void log(String message) {
        // The field is read once, so the null check and the call use the same log even if another
        // log is installed in between.
        Logger2 current = active;
        if (current != null) {
            current.write(message);
        }
    }

    /** Same as {@link #log(String)}. */
    public static void print(String message) {
        log(message);
    }

    /** Same as {@link #log(String)}. */
    public static void report(String message) {
        log(message);
    }

    /** Same as {@link #log(String)}. */
    public static void logMessage(String message) {
        log(message);
    }

    /** Same as {@link #log(String)}. */
    public static void trace(String message) {
        log(message);
    }

    /** Same as {@link #log(String)}. */
    public static void info(String message) {
        log(message);
    }

    /** Sets the key that tags the log's session. */
    public static void setKey(String newKey) {
        // The key is static: it belongs to no particular log and stays when a new log is
        // installed.
        key = newKey;
    }

    /** The key set with {@link #setKey}, or null. */
    public static String getKey() {
        return key;
    }

    /** The active log, or null when none is installed. */
    public static Logger2 getInstance() {
        // Until the first Logger2 is created, this and all its aliases return null.
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 instance() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 current() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getCurrent() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getActive() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getDefault() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getHandler() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getHook() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getInstances() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getLogger() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getSink() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 getState() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 isDebug() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 lastReport() {
        return active;
    }

    /** Same as {@link #getInstance()}. */
    public static Logger2 bQ() {
        return active;
    }
}
