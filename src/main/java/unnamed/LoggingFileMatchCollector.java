package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements a {@link java.nio.file.FileVisitor FileVisitor}
 * that collects the absolute paths of files and directories
 * whose names match a pattern.
 */
public class LoggingFileMatchCollector extends SimpleFileVisitor<Path> {
    private final PathMatcher matcher;
    private int matchCount = 0;

    public List<String> matchedPaths = new ArrayList<>();

    private final static String patternPrefix;

    // decoded at class load
    static {
        char[] chars = "\u000F}=\t:".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 56;
                    break;
                case 4:
                    mask = 83;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (83 ^ mask));
            index++;
        } while (index < chars.length);
        patternPrefix = new String(chars).intern();
    }

    public LoggingFileMatchCollector(String glob) {
        this.matcher = FileSystems.getDefault().getPathMatcher(patternPrefix + glob);
        matchedPaths.clear();
    }

    /**
     * Compares the pattern against
     * the file or directory name.
     */
    void recordMatch(Path file) {
        Path name = file.getFileName();
        if (name != null && matcher.matches(name)) {
            matchCount++;
            matchedPaths.add(file.toAbsolutePath().toString());
        }
    }

    public void reset() {
    }

    // Invoke the pattern matching
    // method on each file.
    @Override
    public FileVisitResult visitFile(Path file,
            BasicFileAttributes attrs) {
        recordMatch(file);
        return FileVisitResult.CONTINUE;
    }

    // Invoke the pattern matching
    // method on each directory.
    @Override
    public FileVisitResult preVisitDirectory(Path dir,
            BasicFileAttributes attrs) {
        recordMatch(dir);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(final Path file, final IOException excp) {
        final boolean debug = DebugFlags.isEnabled();
        if (Log.logger != null) {
            Log.logger.error(excp);
            if (!debug) System.out.println(excp);
        } else {
            System.out.println(excp);
        }
        return FileVisitResult.CONTINUE;
    }
}
