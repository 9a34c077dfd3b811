package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.function.UnaryOperator;

/**
 * A source of points that a point cache is made from: a file of points.
 */
public interface Loadable {

    /** The file the points are read from. */
    File getFile();

    /** The source's number in the registry of the cache's files; -1 when it isn't registered. */
    int getIndex();

    /** The number of points. */
    long estimateSize();

    /**
     * The points, in the order of the source.
     *
     * @param x the number of the first point given (0 for all)
     */
    Iterator<Page> iterator(int x);

    /**
     * The box around the points.
     *
     * @param config          the settings of the cache the points go to
     * @param symbolGenerator maps each point before the box takes it in
     */
    default Drawing buildGraphic(Config config, UnaryOperator<Page> symbolGenerator) {
        Drawing box = new Drawing();
        for (Iterator<Page> points = iterator(0); points.hasNext(); ) {
            Page point = symbolGenerator.apply(points.next());
            box.include(point.getX(), point.getY(), point.getZ());
        }
        return box;
    }
}
