package app.image;

import java.util.Objects;

/**
 * What a resource is looked up by: its key (a file's path, a name). Two locators with equal keys
 * find the same resource.
 *
 * @param <K> the type of the key
 */
public class Locator<K> {

	private final K key;

	/**
	 * @param key the key
	 */
	public Locator(K key) {
		this.key = Objects.requireNonNull(key);
	}

	public K getKey() {
		return key;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Locator && ((Locator<?>) other).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(key);
	}
}
