package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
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
     * The points as a stream, in the order of {@link #iterator(int)}.
     *
     * @param x the number of the first point given (0 for all)
     */
    default Stream<Page> streamEntries(int x) {
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator(x), Spliterator.ORDERED), false);
    }

    /** Whether the points can be read now. */
    default boolean isReady() {
        return isAvailable();
    }

    /** Whether the source exists: its file is there. */
    default boolean isAvailable() {
        File file = getFile();
        return file != null && file.isFile();
    }

    /** Completes once the source is ready to be read, with whether it is ({@link #isReady()}). */
    default CompletableFuture<Boolean> ready() {
        return CompletableFuture.completedFuture(isReady());
    }

    /** What the source is, for the messages of the writing: its file's name. */
    default String describe() {
        File file = getFile();
        return file != null ? file.getName() : String.valueOf(getIndex());
    }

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
