package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the description of a point cache: its octree's root cell and its settings, one
 * {@code key=value} a line ({@link Settings2}).
 */
public final class OctreeWriter {

    private OctreeWriter() {
    }

    /**
     * @param grid      the root's cell
     * @param out       where to write; closed when done
     * @param blockSize the edge of a leaf's cell, in spacings
     * @param layout    how the cache's nodes are laid out in its files
     * @param config    the settings of the cache
     * @param settings  more entries for the description; the cache's are added to them
     */
    public static void write(Drawing grid, OutputStream out, int blockSize, LayoutMode layout, Config config,
                             Settings2 settings) throws IOException {
        settings.set("name", config.name);
        settings.set("created", config.startDate);
        settings.set("min", grid.getMin());
        settings.set("max", grid.getMax());
        settings.set("offset", config.offset);
        settings.set("blockSize", blockSize);
        settings.set("tolerance", config.tolerance);
        settings.set("minTolerance", config.minTolerance);
        settings.set("depth", config.depth);
        settings.set("splits", config.splits);
        settings.set("passes", config.passes);
        settings.set("ratio", config.ratio);
        settings.set("quality", config.quality);
        settings.set("filter", config.filter);
        settings.set("format", config.format);
        settings.set("stride", config.format.getStride());
        settings.set("cacheFile", config.format.getFileType());
        settings.set("sizeLimit", config.sizeLimit);
        settings.set("compressed", config.compressed);
        settings.set("layout", layout);
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            writer.write(settings.toLines());
            writer.write('\n');
        }
    }
}
