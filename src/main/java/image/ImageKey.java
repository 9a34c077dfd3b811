/*
 * An immutable key for looking up an image: a file path together with the variant asked for. Two
 * keys are equal only when both their paths and their variants match, so a hash map holds one
 * entry for each pair.
 */
package image;

import java.nio.file.Path;
import java.util.Objects;

/** What an image is looked up by: its file and the variant asked for. */
public final class ImageKey {

	private final Path path;
	private final Variant variant;

	private ImageKey(Path path, Variant variant) {
		// A null path or variant throws a NullPointerException here, so equals and hashCode never
		// meet a null.
		this.path = Objects.requireNonNull(path);
		this.variant = Objects.requireNonNull(variant);
	}

	public static ImageKey of(Path path, Variant variant) {
		return new ImageKey(path, variant);
	}

	public Path getPath() {
		return path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ImageKey && path.equals(((ImageKey) other).path)
				&& variant == ((ImageKey) other).variant;
	}

	@Override
	public int hashCode() {
		return Objects.hash(path, variant);
	}

	@Override
	public String toString() {
		return path + " (" + variant + ")";
	}
}
