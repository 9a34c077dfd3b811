package app.image;

import java.nio.file.Path;

/**
 * A file as a resource of a cache: the file, where it was loaded from, and the key it was asked
 * for by.
 */
public class FileResource implements Resource {

	private final Path file;
	private final LoaderContext context;
	private final Path key;
	private final AbstractCache cache;

	/**
	 * @param file    the file
	 * @param context where it is loaded from
	 * @param key     the key it was asked for by
	 * @param cache   the cache that keeps its values
	 */
	public FileResource(Path file, LoaderContext context, Path key, AbstractCache cache) {
		this.file = file;
		this.context = context;
		this.key = key;
		this.cache = cache;
	}
}
