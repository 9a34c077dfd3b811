package unnamed;

/**
 * The octree of a point cache being written: its nodes ({@link Sink}) are made as points are
 * sorted into them, down to the depth where a cell's edge is {@link Config#blockSize} spacings
 * ({@link Config#tolerance}), or to the settings' depth when that is less.
 */
public class CacheTree {

    private final Sink root;

    /**
     * @param grid   the root's cell, a cube
     * @param config the settings: the cache's folder, the block size, the spacing and the depth
     */
    public CacheTree(Drawing grid, Config config) {
        double leaf = config.blockSize * (double) config.tolerance;
        int levels = (int) Math.max(0, Math.ceil(Math.log(grid.getSize() / leaf) / Math.log(2) - 1e-9));
        root = new Sink("r", 1, 0, grid, config.directory, Math.min(levels, config.depth));
    }

    public Sink getRootNode() {
        return root;
    }
}
