package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

/**
 * The program's standard folders and the file operations on paths that many classes share.
 */
public final class DefaultPaths {

    /** The user's home folder. */
    public static final Path homePath = Paths.get(System.getProperty("user.home"));

    /** The folder the program was started in. */
    public static final Path root = Paths.get(System.getProperty("user.dir"));

    /** The folder where data lives unless a product names its own. */
    public static final Path DEFAULT_DIR = homePath;

    /** The empty path: no path chosen yet. */
    public static final Path defaultPath = Paths.get("");

    /** Same as {@link #defaultPath}. */
    public static final Path DEFAULT = defaultPath;

    /** Same as {@link #defaultPath}. */
    public static final Path DEFAULT_PATH = defaultPath;

    /** Same as {@link #defaultPath}. */
    public static final Path INITIAL = defaultPath;

    /** No path chosen: the empty path (never null, so that callers may ask it for its file or text). */
    public static final Path NONE = defaultPath;

    /** The file with the empty path: no file. */
    public static final File EMPTY = new File("");

    private static String activePath;

    private DefaultPaths() {
    }

    /** The path of the active session, or null while none is open. */
    public static String getPath() {
        return activePath;
    }

    /** Same as {@link #getPath()}. */
    public static String getDefaultPath() {
        return activePath;
    }

    /** The folder where the program puts its output unless told otherwise: the user's home folder. */
    public static Path baseDir() {
        return homePath;
    }

    /** The folder where data lives unless a product names its own ({@link #DEFAULT_DIR}), as a path string. */
    public static String defaultDir() {
        return DEFAULT_DIR.toString();
    }

    /** Same as {@link Paths#get(String, String...)}. */
    public static Path get(String first, String... more) {
        return Paths.get(first, more);
    }

    /** The file under its absolute, normalised path. */
    public static File resolve(File file) {
        return file.toPath().toAbsolutePath().normalize().toFile();
    }

    /** The file beside {@code path} whose name is the path's name without its extension, plus {@code suffix}. */
    public static Path resolve(Path path, String suffix) {
        return path.resolveSibling(removeExtension(path.getFileName().toString()) + suffix);
    }

    /** The file {@code baseName} with the extension in {@code folder}. */
    public static File resolveFile(String baseName, Path folder, FileExtension extension) {
        return folder.resolve(baseName + extension.getSuffix()).toFile();
    }

    /** The path's elements joined by '/', as a class path resource is named. */
    public static String toResourceName(Path path) {
        StringBuilder name = new StringBuilder();
        for (Path element : path) {
            if (name.length() > 0) {
                name.append('/');
            }
            name.append(element);
        }
        return name.toString();
    }

    /** The text in the form of a URL parameter ({@link URLEncoder}), in the named character set. */
    public static String encode(String text, String charset) {
        return URLEncoder.encode(text, Charset.forName(charset));
    }

    /** The path's last element. */
    public static String nameOf(Path path) {
        return path.getFileName().toString();
    }

    /** The path's last element without its extension. */
    public static String displayName(Path path) {
        return removeExtension(nameOf(path));
    }

    /** The name or path without its last extension. */
    public static String removeExtension(String name) {
        return FileExtension.removeExtension(name);
    }

    /** The path as text, cut in front to at most {@code length} characters ("..." marks the cut). */
    public static String abbreviate(Path path, int length) {
        String text = path.toString();
        if (text.length() <= length) {
            return text;
        }
        return "..." + text.substring(text.length() - (length - 3));
    }

    /** Whether the path's file name has one of the extensions. */
    public static boolean matchesExtensions(Path path, FileExtension[] extensions) {
        for (FileExtension extension : extensions) {
            if (extension.matches(path.toFile())) {
                return true;
            }
        }
        return false;
    }

    /** The path with the extension, which replaces the one it has when {@code replace}. */
    public static Path appendExtension(Path path, FileExtension extension, boolean replace) {
        return extension.withExtension(path.toAbsolutePath(), replace);
    }

    /** When the file was last changed, or {@code fallback} when that can't be read. */
    public static Date lastModified(Path path, Date fallback) {
        try {
            return new Date(Files.getLastModifiedTime(path).toMillis());
        } catch (IOException e) {
            return fallback;
        }
    }

    /** The files with the extension in the folder (and its sub-folders, when {@code recursive}), sorted. */
    public static List<File> listFiles(File folder, FileExtension extension, boolean recursive) {
        List<File> files = new ArrayList<>();
        try (Stream<Path> paths = recursive ? Files.walk(folder.toPath()) : Files.list(folder.toPath())) {
            paths.map(Path::toFile).filter(f -> f.isFile() && extension.matches(f)).sorted().forEach(files::add);
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        return files;
    }

    // ---------------------------------------------------------------- checks

    /** Whether something is at the path. */
    public static boolean exists(Path path) {
        return Files.exists(path);
    }

    /** Whether the folder holds nothing (false when it can't be read). */
    public static boolean isEmptyDirectory(Path folder) {
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.findAny().isEmpty();
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether a file can be written at the path: the nearest folder there already is can be written to. */
    public static boolean isUsable(Path path) {
        if (path == null) {
            return false;
        }
        Path existing = path.toAbsolutePath();
        while (existing != null && !Files.exists(existing)) {
            existing = existing.getParent();
        }
        return existing != null && Files.isWritable(existing);
    }

    /** Whether the path exists ({@code mustExist}) or can be written ({@link #isUsable}). */
    public static boolean verify(Path path, boolean mustExist) {
        return mustExist ? Files.exists(path) : isUsable(path);
    }

    // ---------------------------------------------------------------- changes

    /** Creates the folder (and the missing folders above it); false when it can't be made. */
    public static boolean ensureDirectory(Path folder) {
        return ensureDirectory(folder, true);
    }

    /** Whether the folder is there, after creating it (with the folders above it) when {@code create}. */
    public static boolean ensureDirectory(Path folder, boolean create) {
        if (create && !Files.isDirectory(folder)) {
            try {
                Files.createDirectories(folder);
            } catch (IOException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }
        return Files.isDirectory(folder);
    }

    /** Same as {@link #ensureDirectory(Path)}. */
    public static boolean ensureExists(Path folder) {
        return ensureDirectory(folder);
    }

    /** Makes the folder for a file that is to be written: the file's parent folder. */
    public static boolean prepare(File file) {
        return prepare(file, true);
    }

    /** Same as {@link #prepare(Path, boolean)}. */
    public static boolean prepare(File file, boolean isFile) {
        return prepare(file.toPath(), isFile);
    }

    /** Creates the folder {@code path}, or the parent folder of the file {@code path} when {@code isFile}. */
    public static boolean prepare(Path path, boolean isFile) {
        Path folder = isFile ? path.toAbsolutePath().getParent() : path;
        return folder == null || ensureDirectory(folder);
    }

    /** Creates the folder; unless {@code keepExisting}, what it holds is deleted first. */
    public static boolean prepareDirectory(Path folder, boolean keepExisting) {
        if (!keepExisting && Files.isDirectory(folder) && !clear(folder, true)) {
            return false;
        }
        return ensureDirectory(folder);
    }

    /** Deletes what the folder holds (also inside its sub-folders when {@code recursive}); false on failure. */
    public static boolean clear(Path folder, boolean recursive) {
        if (!Files.isDirectory(folder)) {
            return true;
        }
        try (Stream<Path> entries = Files.list(folder)) {
            boolean done = true;
            for (Path entry : (Iterable<Path>) entries::iterator) {
                if (recursive || !Files.isDirectory(entry)) {
                    done &= delete(entry, recursive);
                }
            }
            return done;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Deletes the file or folder (a folder with what it holds when {@code recursive}); false on failure. */
    public static boolean delete(Path path, boolean recursive) {
        try {
            if (recursive && Files.isDirectory(path)) {
                try (Stream<Path> tree = Files.walk(path)) {
                    for (Path entry : (Iterable<Path>) tree.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(entry);
                    }
                }
            } else {
                Files.deleteIfExists(path);
            }
            return true;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** Same as {@link #delete(Path, boolean)}. */
    public static boolean remove(Path path, boolean recursive) {
        return delete(path, recursive);
    }

    /** Deletes the file, if it is there. */
    public static boolean clearFile(File file) {
        return delete(file.toPath(), false);
    }
}
