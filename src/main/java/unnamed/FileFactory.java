/*
 * Static factories that turn paths, URIs, strings and parent/child pairs into WrappedPath,
 * WrappedFile or ResolvedFile objects, each passing its arguments unchanged to the matching
 * constructor. A shared, replaceable sink receives formatted log text.
 */
package unnamed;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;

public class FileFactory {

    /**
     * Package-private and non-final, so any class in this package can swap the sink at runtime.
     */
    static LogConsumer logSink = LogConsumer.NOP;

    static void log(String fmt, Object... args) {
        // String.format runs before the sink is called, so a bad format string throws here
        // whichever sink is set.
        logSink.accept(String.format(fmt, args));
    }

    public static Path wrapPath(final Path p) {
        return new WrappedPath(p);
    }

    public static Path pathFromUri(final URI uri) {
        return new WrappedPath(uri);
    }

    public static Path pathFromString(final String path) {
        return new WrappedPath(path);
    }

    public static File wrapFile(final File file) {
        return new WrappedFile(file);
    }

    public static File fileFromUri(final URI uri) {
        return new WrappedFile(uri);
    }

    public static File fileChild(final File parent, final String child) {
        return new WrappedFile(parent, child);
    }

    public static File fileFromString(final String path) {
        return new WrappedFile(path);
    }

    public static File fileFromParent(final String parent, final String child) {
        return new WrappedFile(parent, child);
    }

    /**
     * The resolve methods take the same argument shapes as the file methods but build ResolvedFile
     * instead of WrappedFile.
     */
    public static File resolveFile(final File file) {
        return new ResolvedFile(file);
    }

    public static File resolveFileUri(final URI uri) {
        return new ResolvedFile(uri);
    }

    public static File resolveFileChild(final File parent, final String child) {
        return new ResolvedFile(parent, child);
    }

    public static File resolveFileString(final String path) {
        return new ResolvedFile(path);
    }

    public static File resolveFileParent(final String parent, final String child) {
        return new ResolvedFile(parent, child);
    }
}
