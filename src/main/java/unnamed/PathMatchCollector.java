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
 * that collects the files and directories whose names match
 * a pattern, both as absolute path strings and as paths.
 */
public class PathMatchCollector extends SimpleFileVisitor<Path> {
    private final PathMatcher matcher;
    private int matchCount = 0;

    public List<String> matchedPaths = new ArrayList<>();

    /** The same list as {@link #matchedPaths}: the absolute paths of the matches. */
    public final List<String> matchedPathList = matchedPaths;

    public List<Path> matchedFiles = new ArrayList<>();

    private final static String patternPrefix;

    // decoded at class load
    static {
        char[] chars = "\u001C2G\t\u0015".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 58;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 42;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 118;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (65 ^ mask));
            index++;
        } while (index < chars.length);
        patternPrefix = new String(chars).intern();
    }

    public PathMatchCollector(String glob) {
        this.matcher = FileSystems.getDefault().getPathMatcher(patternPrefix + glob);
        matchedPaths.clear();
        matchedFiles.clear();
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
            matchedFiles.add(file);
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
    public FileVisitResult visitFileFailed(Path file, IOException e) {
        System.err.println(e);
        return FileVisitResult.CONTINUE;
    }
}
