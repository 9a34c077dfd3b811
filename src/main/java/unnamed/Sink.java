package unnamed;

import geometry.Point3;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/**
 * A node of the octree of a point cache being written ({@link CacheTree}): its cell, the number
 * of points sorted into it and the file that holds them when it has one of its own. Its name
 * follows {@link ModelLoader}'s: {@code r} for the root, then the number (0 to 7) of each child
 * on the way down; bit 0 of a child's number picks the upper half of x, bit 1 of y, bit 2 of z.
 */
public class Sink extends Key {

    /** The extension of the nodes' own files. */
    public static final String EXTENSION = ".bin";

    /** Set while the node's file is written; {@link FlagReleaser} clears it. */
    final AtomicBoolean metadata = new AtomicBoolean();

    private final long offset;
    private final Drawing cell;
    private final Path directory;
    private final int maxDepth;
    private final Sink[] children = new Sink[8];
    private long size;

    /**
     * @param name      the node's name
     * @param offset    the node's number ({@link #getOffset()})
     * @param depth     the node's depth
     * @param cell      the node's cell
     * @param directory the folder of the node's file
     * @param maxDepth  the depth of the leaves
     */
    Sink(String name, long offset, int depth, Drawing cell, Path directory, int maxDepth) {
        super(name, depth, cell.getSize());
        this.offset = offset;
        this.cell = cell;
        this.directory = directory;
        this.maxDepth = maxDepth;
    }

    /** The number of points sorted into the node. */
    @Override
    public long getSize() {
        return size;
    }

    /** Counts one more point sorted into the node. */
    void count() {
        size++;
    }

    /** The node's own file, in the cache's folder. */
    public File getFile() {
        return directory.resolve(getName() + EXTENSION).toFile();
    }

    /** The node's number in the offset table: 1 for the root, 8 n + i for the i-th child of node n. */
    public long getOffset() {
        return offset;
    }

    /**
     * The leaf whose cell holds the point, made (with the nodes above it) when missing.
     *
     * @return the leaf, null when the point lies outside this node's cell
     */
    Sink locate(double x, double y, double z) {
        Point3 min = cell.getMin();
        Point3 max = cell.getMax();
        if (x < min.x || y < min.y || z < min.z || x > max.x || y > max.y || z > max.z) {
            return null;
        }
        Sink node = this;
        while (node.getLevel() < maxDepth) {
            node = node.child(x, y, z);
        }
        return node;
    }

    private Sink child(double x, double y, double z) {
        Point3 center = cell.getCenter();
        int i = (x < center.x ? 0 : 1) | (y < center.y ? 0 : 2) | (z < center.z ? 0 : 4);
        if (children[i] == null) {
            Drawing part = new Drawing();
            part.include(center);
            part.include(cell.getCorner(i, true));
            children[i] = new Sink(getName() + i, 8 * offset + i, getLevel() + 1, part, directory, maxDepth);
            addChild(children[i]);
        }
        return children[i];
    }

    /** Walks the node and all nodes below it, in the given order ({@link Config4#traverse}). */
    public void traverse(Strategy strategy, Predicate<Config4> visitor) {
        traverse(strategy, visitor, new Range2(), false);
    }
}
