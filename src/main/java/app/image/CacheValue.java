package app.image;

import java.io.IOException;

import unnamed.Log;

/**
 * A value held by a cache: read from its source when it is first asked for ({@link #load()}), kept
 * until it is reset, and read again on a refresh.
 *
 * @param <T> the type of the value
 */
public abstract class CacheValue<T> {

    private final Class<T> type;
    private final Object parent;
    private T value;

    /**
     * @param type   the type of the value
     * @param parent the cache that holds the value (an {@link AbstractCache})
     */
    protected CacheValue(Class<T> type, Object parent) {
        this.type = type;
        this.parent = parent;
    }

    /** Sets the value held. */
    public synchronized void setValue(T newValue) {
        value = newValue;
    }

    /** The value held now, null when none is loaded. */
    public synchronized T text() {
        return value;
    }

    /** The value, read from its source first when none is held; null when it can't be read. */
    public synchronized T load() {
        if (value == null) {
            try {
                value = readText();
            } catch (IOException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }
        return value;
    }

    /** Drops the value held and reads it again; whether the source still has a value. */
    public boolean refresh() {
        reset();
        load();
        return hasValue();
    }

    /** Drops the value held, so that the next {@link #load()} reads it again. */
    synchronized void reset() {
        value = null;
    }

    /**
     * Warns, when {@code verbose}, that the value was flagged: the log line names the value and
     * what it holds.
     */
    public synchronized void warnIfFlagged(boolean verbose) {
        if (verbose) {
            Log.logger.warn("Cache value flagged: " + this);
        }
    }

    /** Where the value is kept: in memory, unless a subclass reads it again from a file. */
    public SourceType getStorageKind() {
        return SourceType.RAM;
    }

    /** What the value can be made again from: here the value held itself. */
    public Object toValue() {
        return text();
    }

    /**
     * Notes, at trace level, that a value is read now, on which thread and when.
     *
     * @return the note: the thread's tag and the time in milliseconds
     */
    public static String snapshot() {
        String note = tag() + "@" + System.currentTimeMillis();
        Log.logger.trace("Reading a cache value: " + note);
        return note;
    }

    /** The tag of the caches' log lines: the name of the thread that works on the cache. */
    public static String tag() {
        return Thread.currentThread().getName();
    }

    /** The number of bytes the value takes. */
    public long getSize() {
        return getByteLength(false);
    }

    /** Reads the value from its source. */
    protected abstract T readText() throws IOException;

    /** Whether the source has a value. */
    public abstract boolean hasValue();

    /** The number of bytes of the value (with what it refers to, when {@code deep}). */
    public abstract long getByteLength(boolean deep);

    /**
     * Where the value is read from: a value read from a source (a file's data) overrides this; a
     * value made in memory has none.
     *
     * @return the source, null for none
     */
    public Source getSource() {
        return null;
    }

    @Override
    public String toString() {
        return type.getSimpleName() + (text() != null ? " (loaded)" : " (not loaded)");
    }
}
