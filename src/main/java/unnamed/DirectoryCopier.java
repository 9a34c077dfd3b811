/*
 * Mirrors a directory tree under another root as a visitor for Files.walkFileTree. Each directory
 * is prepared at the same relative path under the target before its entries are visited, then each
 * file is copied there with its attributes; any unreadable entry ends the walk.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

class DirectoryCopier implements FileVisitor<Path> {

    final PhotoRotator rotator;
    private final Path sourceRoot;
    private final Path targetRoot;


    DirectoryCopier(PhotoRotator rotator, Path source, Path dest) {
        this.rotator = rotator;
        this.sourceRoot = source;
        this.targetRoot = dest;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path current, BasicFileAttributes attrs) throws IOException {
        // The first directory visited is the source root itself, whose relative path is empty, so
        // the target root is prepared first.
        Path relative = this.sourceRoot.relativize(current);
        DefaultPaths.prepareDirectory(this.targetRoot.resolve(relative), false);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
        Path relative = this.sourceRoot.relativize(path);
        // Without REPLACE_EXISTING, an existing target file makes Files.copy throw
        // FileAlreadyExistsException, which stops the walk.
        Files.copy(path, this.targetRoot.resolve(relative), StandardCopyOption.COPY_ATTRIBUTES);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path path, IOException io) throws IOException {
        // Rethrowing ends the walk and passes the error to the caller of walkFileTree.
        throw io;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path path, IOException io) throws IOException {
        return FileVisitResult.CONTINUE;
    }
}
