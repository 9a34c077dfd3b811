package unnamed;

/**
 * Something whose properties can be read by a key and a path below it, as the tree and table
 * columns read them.
 */
public interface PropertySource {

	/**
	 * @param key the key of the property
	 * @param path the path of the value below the key (the first element names the field)
	 * @return the value, or null when there is none
	 */
	Object getProperty(String key, String... path);
}
