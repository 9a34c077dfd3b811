package app.image;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;

/**
 * Where an image comes from: its origin (a file's path, a URL, a resource name), which the image
 * readers are given to tell the image's format and place. A source is the locator its data is
 * looked up by in the cache: its key is its origin, so it equals any locator of that origin.
 */
public class Source extends Locator<Object> {

	/** The locator the source's data is looked up by: the source itself. */
	final Locator<?> locator;

	/**
	 * @param origin the image's origin
	 */
	public Source(Object origin) {
		super(origin);
		this.locator = this;
	}

	/**
	 * The source of an image at a path: for {@link LoaderContext#APP_PACKAGE} a resource of the
	 * program (the path on the class path; the path itself when there is no such resource), else the
	 * file.
	 */
	public static Source of(LoaderContext context, Path path) {
		if (context == LoaderContext.APP_PACKAGE) {
			URL resource = Source.class.getResource("/" + path.toString().replace(File.separatorChar, '/'));
			if (resource != null) {
				return new Source(resource);
			}
		}
		return new Source(path);
	}

	public Object getOrigin() {
		return getKey();
	}
}
