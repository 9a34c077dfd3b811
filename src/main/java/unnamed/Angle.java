package unnamed;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The hyperlink of a scene object: a web address or a file, as the user typed it.
 */
public class Angle {

	private final String target;
	private final Class<?> kind;

	/** No link. */
	public Angle() {
		this("", URI.class);
	}

	/**
	 * @param target the address or the file name
	 * @param kind   {@link URI} for an address, {@link Path} for a file
	 */
	public Angle(String target, Class<?> kind) {
		this.target = target == null ? "" : target.trim();
		this.kind = kind;
	}

	/** Whether the link is set. */
	public static boolean isSet(Angle link) {
		return link != null && !link.isEmpty();
	}

	public boolean isEmpty() {
		return target.isEmpty();
	}

	/** Whether the link names a local file: a file link or a {@code file:} address. */
	public boolean isFile() {
		return kind == Path.class || target.regionMatches(true, 0, "file:", 0, 5);
	}

	/** The file the link names. */
	public Path getPath() {
		return target.regionMatches(true, 0, "file:", 0, 5) ? Paths.get(URI.create(target)) : Paths.get(target);
	}

	@Override
	public String toString() {
		return target;
	}
}
