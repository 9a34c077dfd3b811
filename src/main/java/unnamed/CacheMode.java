package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Where a point cache's points come from ({@link Config#mode}).
 */
public enum CacheMode {
    /**
     * The PTS files of the base folder: a line with the number of points, then one point a line,
     * {@code x y z [intensity [r g b]]}.
     */
    PTS(".pts"),
    /**
     * The node files of a point cloud folder ({@link ModelLoader}) in the base folder: one point a
     * line, {@code x y z [r g b [intensity]]}.
     */
    LOCATORS(ModelLoader.EXTENSION),
    /** The sources the settings name ({@link Config#filePath}). */
    E57(null);

    private final String extension;

    CacheMode(String extension) {
        this.extension = extension;
    }

    /**
     * The sources of the points, each file registered with the writer; those the settings'
     * validator refuses are left out.
     *
     * @throws UncheckedIOException if the base folder can't be read
     */
    public List<Loadable> listFiles(PointCacheWriter writer, Config config) {
        List<Loadable> sources = new ArrayList<>();
        if (extension == null) {
            sources.addAll(config.filePath);
        } else {
            try (Stream<Path> files = Files.list(config.basePath)) {
                files.filter(file -> file.getFileName().toString().endsWith(extension)).sorted()
                        .forEach(file -> sources.add(new PointFile(file, writer.registerPath(file.toString()), this == PTS)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        sources.removeIf(config.validator.negate());
        return sources;
    }

    /** The box around the points of the sources, as the cache holds them ({@link Config#toLocal}). */
    public Drawing computeBounds(List<Loadable> sources, Config config) {
        Drawing box = new Drawing();
        for (Loadable source : sources) {
            box.include(source.buildGraphic(config, config::toLocal));
        }
        return box;
    }

    /**
     * A file of points as a source of a cache: a {@code .pts} file, or a file of the node files' kind.
     *
     * @param file  the file
     * @param index the source's number
     */
    public static Loadable fileSource(File file, int index) {
        return new PointFile(file.toPath(), index, file.getName().toLowerCase().endsWith(PTS.extension));
    }

    /** A text file of points, one a line; blank lines and lines that start with {@code #} are skipped. */
    private static final class PointFile implements Loadable {

        private final Path path;
        private final int index;
        private final boolean pts;

        PointFile(Path path, int index, boolean pts) {
            this.path = path;
            this.index = index;
            this.pts = pts;
        }

        @Override
        public File getFile() {
            return path.toFile();
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public long estimateSize() {
            return read().size();
        }

        @Override
        public Iterator<Page> iterator(int x) {
            return read().listIterator(x);
        }

        /**
         * @throws UncheckedIOException     if the file can't be read
         * @throws IllegalArgumentException if a line is no point
         */
        private List<Page> read() {
            try {
                return pts ? readPts() : ModelLoader.readPoints(path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private List<Page> readPts() throws IOException {
            List<Page> points = new ArrayList<>();
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String[] v = line.trim().split("\\s+");
                if (v.length < 3 || v[0].startsWith("#")) {
                    continue;
                }
                try {
                    int intensity = v.length >= 4 ? Integer.parseInt(v[3]) : 0;
                    int rgb = v.length >= 7
                            ? Integer.parseInt(v[4]) << 16 | Integer.parseInt(v[5]) << 8 | Integer.parseInt(v[6])
                            : 0;
                    points.add(new Page(points.size(), Double.parseDouble(v[0]), Double.parseDouble(v[1]),
                            Double.parseDouble(v[2]), rgb, intensity));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("No point in " + path + ": " + line);
                }
            }
            return points;
        }
    }
}
