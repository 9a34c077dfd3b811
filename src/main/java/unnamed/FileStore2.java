package unnamed;

import java.net.URL;

/**
 * The store of files that a job or a view works with: the page jobs are handed one to keep
 * their files in, and the files that the application brings with it (icons, logos) are looked
 * up through it.
 */
public class FileStore2 {

	/**
	 * The URL of a file that the application brings with it, looked up by its resource name
	 * (a leading {@code /} is allowed).
	 *
	 * @return the URL, or null when there is no such file
	 */
	public static URL getResource(String name) {
		return ResourceLocator.findResource(name);
	}
}
