package unnamed;

import java.nio.file.Path;
import java.util.List;

/**
 * The sources of points a point cache is made from, as a scan of its settings found them.
 */
public class ScanResult {

    /** The sources, null when none was found. */
    public final List<Loadable> entries;
    /** The root of the file system the sources are on, null when none was found. */
    public final Path root;
    /** The points of all sources. */
    public final long size;

    public ScanResult(List<Loadable> entries, Path root) {
        this.entries = entries;
        this.root = root;
        this.size = entries == null ? 0 : entries.stream().mapToLong(Loadable::estimateSize).sum();
    }
}
