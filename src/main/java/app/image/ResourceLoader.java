package app.image;

/**
 * Opens the resources of a kind of key ({@link Locator}) for a cache.
 *
 * @param <K> the type of the keys
 */
public interface ResourceLoader<K> {

	/** The resource the locator finds. */
	Resource open(AbstractCache cache, Locator<K> locator, Object... args);

	/** The resource of the key. */
	Resource open(AbstractCache cache, K key, Object... args);
}
