/*
 * Wraps one path and forwards each Path operation to it, returning the inner path's own results,
 * so whatever it derives is a plain path. Each constructor stores an unwrapped path, and each
 * method taking another Path unwraps that argument first, so the inner path only meets paths of
 * its own kind. Equality and hash code come from the inner path.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchEvent.Kind;
import java.nio.file.WatchEvent.Modifier;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

/**
 * A path of the default file system that {@link FileFactory} hands out: it answers as
 * the path it wraps. The paths it derives (parent, resolved, relativized) are plain paths, which the
 * file operations of {@link java.nio.file.Files} take.
 */
public class WrappedPath implements Path {

	/**
	 * Never itself a WrappedPath: the Path constructor unwraps its argument, and the other two
	 * build a plain path with Paths.get.
	 */
	private final Path path;

	public WrappedPath(Path path) {
		this.path = unwrap(path);
	}

	public WrappedPath(URI uri) {
		this.path = Paths.get(uri);
	}

	public WrappedPath(String path) {
		this.path = Paths.get(path);
	}

	/**
	 * Taking off one layer is enough, because the path a WrappedPath holds is never wrapped.
	 */
	private static Path unwrap(Path path) {
		return path instanceof WrappedPath ? ((WrappedPath) path).path : path;
	}

	@Override
	public FileSystem getFileSystem() {
		return path.getFileSystem();
	}

	@Override
	public boolean isAbsolute() {
		return path.isAbsolute();
	}

	@Override
	public Path getRoot() {
		return path.getRoot();
	}

	@Override
	public Path getFileName() {
		return path.getFileName();
	}

	@Override
	public Path getParent() {
		return path.getParent();
	}

	@Override
	public int getNameCount() {
		return path.getNameCount();
	}

	@Override
	public Path getName(int index) {
		return path.getName(index);
	}

	@Override
	public Path subpath(int beginIndex, int endIndex) {
		return path.subpath(beginIndex, endIndex);
	}

	@Override
	public boolean startsWith(Path other) {
		return path.startsWith(unwrap(other));
	}

	@Override
	public boolean endsWith(Path other) {
		return path.endsWith(unwrap(other));
	}

	@Override
	public Path normalize() {
		return path.normalize();
	}

	/**
	 * Unwrapping lets the inner path's provider work on a path class it created; for example,
	 * resolving a WrappedPath of "b" against "a" gives the plain path "a/b".
	 */
	@Override
	public Path resolve(Path other) {
		return path.resolve(unwrap(other));
	}

	@Override
	public Path relativize(Path other) {
		return path.relativize(unwrap(other));
	}

	@Override
	public URI toUri() {
		return path.toUri();
	}

	@Override
	public Path toAbsolutePath() {
		return path.toAbsolutePath();
	}

	@Override
	public Path toRealPath(LinkOption... options) throws IOException {
		return path.toRealPath(options);
	}

	@Override
	public WatchKey register(WatchService watcher, Kind<?>[] events, Modifier... modifiers) throws IOException {
		return path.register(watcher, events, modifiers);
	}

	@Override
	public int compareTo(Path other) {
		return path.compareTo(unwrap(other));
	}

	/**
	 * For example, a WrappedPath of "a" equals the plain path "a", and both give the same hash
	 * code.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Path && path.equals(unwrap((Path) other));
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path.toString();
	}
}
