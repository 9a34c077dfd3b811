package unnamed;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A buffer of points on their way into a point cache: a reader ({@link ChunkPipeline}) fills it
 * from a source, the writer sorts its points into the octree's nodes ({@link #encode}) and gives
 * it back to the pool of buffers.
 */
public class Chunk {

    /** What the chunk holds: its source and its number there. */
    public String label;
    /** Whether the chunk is the first of its source. */
    public boolean reported;
    /** Whether the writer logs the chunk when it is written. */
    public boolean traced;

    private final ByteBuffer buffer;
    private final int capacity;
    private Block format;
    private Sink root;
    private int pending;

    /**
     * @param label    what the chunk holds
     * @param buffer   the buffer, room for {@code capacity} points
     * @param capacity the points the chunk holds at most
     */
    public Chunk(String label, ByteBuffer buffer, int capacity) {
        this.label = label;
        this.buffer = buffer;
        this.capacity = capacity;
    }

    /**
     * Makes the chunk ready to be filled.
     *
     * @param format the layout of the points
     * @param root   the root of the octree the points are sorted into
     */
    void open(String label, Block format, Sink root) {
        this.label = label;
        this.format = format;
        this.root = root;
    }

    /** Adds a point; tells whether the chunk is full. */
    boolean add(Page point) {
        format.put(buffer, point);
        return buffer.position() >= capacity * format.getStride();
    }

    /** Empties the chunk. */
    public void clear() {
        buffer.clear();
        label = "";
        reported = false;
        traced = false;
        pending = 0;
    }

    /**
     * Sorts the points into the leaves of the octree: each point is added to its leaf's entry in
     * the cache (made when missing); a point outside the root's cell is left out.
     *
     * @param cache   the entries of the nodes
     * @param scratch room for the points of a full chunk
     * @return the bytes of the points sorted
     */
    public int encode(Map<Sink, CacheEntry> cache, byte[] scratch) {
        int total = getTotal();
        int stride = format.getStride();
        buffer.get(0, scratch, 0, total);
        int encoded = 0;
        pending = 0;
        for (int at = 0; at < total; at += stride) {
            Sink leaf = root.locate(format.coordinate(buffer, at, 0), format.coordinate(buffer, at, 1),
                    format.coordinate(buffer, at, 2));
            if (leaf == null) {
                pending += stride;
                continue;
            }
            leaf.count();
            cache.computeIfAbsent(leaf, CacheEntry::new).add(scratch, at, stride);
            encoded += stride;
        }
        return encoded;
    }

    /** The bytes of the points that the last {@link #encode} left out. */
    public int getPending() {
        return pending;
    }

    /** The bytes of the points the chunk holds. */
    public int getTotal() {
        return buffer.position();
    }

    /**
     * Writes the points of a node's entry.
     *
     * @param sink  the node
     * @param out   where to write them; null to add them to the end of the node's own file
     * @param entry the points
     */
    public static void fill(Sink sink, OutputStream out, CacheEntry entry) throws IOException {
        if (out != null) {
            entry.writeTo(out);
            return;
        }
        while (!sink.metadata.compareAndSet(false, true)) {
            Thread.onSpinWait();
        }
        try (FlagReleaser flag = new FlagReleaser(sink);
             OutputStream file = new BufferedOutputStream(new FileOutputStream(sink.getFile(), true))) {
            entry.writeTo(file);
        }
    }
}
