package unnamed;

import app.image.ImageFilter;

import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The settings of a point cache that {@link PointCacheWriter} writes: where its points come from,
 * where it goes and how its octree is cut. The cache's description ({@link OctreeWriter}) records
 * them.
 */
public class Config {

    /** The cache's name. */
    public String name;
    /** The sources that {@link CacheMode#E57} reads. */
    public List<Loadable> filePath;
    /** The folder the cache is written to. */
    public Path directory;
    /** The folder of the point files; relative paths are taken from it. */
    public Path basePath;
    /** Subtracted from the points' x and y, so that they fit a float. */
    public geometry.Point2 offset;
    /** The deepest level of the octree (the root's is 0). */
    public int depth;
    /** The ratio of the thinning of inner nodes. */
    public double ratio;
    /** The filter applied to the points' colours. */
    public ImageFilter filter;
    /** The share of its points that a thinned node keeps. */
    public float quality;
    /** The points' spacing: a leaf's cell is {@link #blockSize} times this. */
    public float tolerance;
    /** The smallest spacing kept. */
    public float minTolerance;
    /** The parts a node is split into at each step. */
    public int splits;
    /** The passes over the points. */
    public int passes;
    /** Whether the node files are to be compressed. */
    public boolean compressed;
    /** Nodes of more points than this get a file of their own. */
    public long sizeLimit;
    /** The edge of a leaf's cell, in spacings ({@link #tolerance}). */
    public int blockSize;
    /** Whether each chunk written is logged. */
    public boolean verbose;
    /** The most threads that read the points. */
    public int maxThreads;
    /** Tells the sources that are read. */
    public Predicate<Loadable> validator;
    /** Where the sources are found. */
    public CacheMode mode;
    /** When the writing started. */
    public Date startDate;
    /** The layout of the points in the cache. */
    public Block format = Block.XYZ_RGB_I;
    /** Told of the writing's steps. */
    public Consumer<String> listener;
    /** The box of the model when it is known ahead: the octree's cube is made around it instead of the sources' box. */
    public Drawing modelFile;
    /** The largest cache file that the offsets of its table (ints) can address. */
    public long maxBytes = Integer.MAX_VALUE;

    /**
     * Whether the box of a scan is taken from its position and its range ({@link #getLimit(String)})
     * instead of from all its points.
     */
    public boolean boxByRange;
    /** The greatest distance (metres) at which the points of a scan are kept, by the scan's kind or name. */
    public Map<String, Integer> limits = new HashMap<>();

    /** The range limit of scans of the kind (metres); 0 when the settings give none. */
    public int getLimit(String kind) {
        // A null kind, or a kind without an entry, gives 0.
        Integer limit = kind != null ? limits.get(kind) : null;
        return limit != null ? limit : 0;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /** The point moved by the offset: the point as the cache holds it. */
    public Page toLocal(Page point) {
        // Only x and y are moved; z stays as it is. For example, x 512345.67 with an offset of
        // 512000 becomes 345.67, small enough to keep its centimetres in a float. A new Page is
        // returned and the given one is left unchanged.
        return new Page(point.getId(), point.getX() - offset.x, point.getY() - offset.y, point.getZ(),
                point.getRgb(), point.getIntensity());
    }
}
