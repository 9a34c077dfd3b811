package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The registry of the files a point cache is made from and of: each readable file gets a number,
 * in the order they are registered.
 */
public class FileLoader {

    private final Config config;
    private final boolean recursive;
    private final Map<Path, Integer> indexes = new HashMap<>();

    /** The tree dialog of the registered files that shows now; null while none does. */
    TreeDialog activeDialog;

    /**
     * @param config    the settings: relative paths are taken from their base folder
     * @param recursive whether registering a folder registers the files of its sub-folders too
     */
    public FileLoader(Config config, boolean recursive) {
        this.config = config;
        this.recursive = recursive;
    }

    /** Same as {@link #register(Path)}, for a path that may be relative to the base folder. */
    public synchronized void register(String path) {
        register(resolve(path));
    }

    /**
     * Registers a readable file, or the files of a folder; a file registered before keeps its
     * number, and a missing or unreadable one is left out.
     */
    public synchronized void register(Path path) {
        if (Files.isDirectory(path)) {
            try (Stream<Path> files = Files.list(path)) {
                files.sorted().filter(file -> recursive || !Files.isDirectory(file)).forEach(this::register);
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
        } else if (Files.isReadable(path)) {
            indexes.putIfAbsent(path.toAbsolutePath().normalize(), indexes.size());
        }
    }

    /** The number of a registered file; -1 when it isn't registered. */
    public synchronized int lookup(String path) {
        return indexes.getOrDefault(resolve(path).toAbsolutePath().normalize(), -1);
    }

    /** The number of files registered. */
    public synchronized int getCount() {
        return indexes.size();
    }

    private Path resolve(String path) {
        return config.basePath == null ? Paths.get(path) : config.basePath.resolve(path);
    }
}
