package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The points of a node of a point cache ({@link Sink}) that are held in memory until they are
 * written. Entries sort the largest first.
 */
public class CacheEntry implements Comparable<CacheEntry> {

    private final Sink sink;
    private final ByteArrayOutputStream points = new ByteArrayOutputStream();

    public CacheEntry(Sink sink) {
        this.sink = sink;
    }

    public Sink getSink() {
        return sink;
    }

    /** Adds points, in the layout of the cache ({@link Block}). */
    void add(byte[] bytes, int offset, int length) {
        points.write(bytes, offset, length);
    }

    /** The bytes of the points held. */
    public int getByteCount() {
        return points.size();
    }

    /** Writes the points held. */
    public void writeTo(OutputStream out) throws IOException {
        points.writeTo(out);
    }

    @Override
    public int compareTo(CacheEntry other) {
        return Integer.compare(other.getByteCount(), getByteCount());
    }
}
