package app.image;

/**
 * Where an image comes from: its origin (a file's path, a URL, a resource name), which the image
 * readers are given to tell the image's format and place.
 */
public class Source {

	private final Object origin;

	/**
	 * @param origin the image's origin
	 */
	public Source(Object origin) {
		this.origin = origin;
	}

	public Object getOrigin() {
		return origin;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Source && ((Source) other).origin.equals(origin);
	}

	@Override
	public int hashCode() {
		return origin.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(origin);
	}
}
