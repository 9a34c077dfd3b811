package unnamed;

/** An object whose attributes can be read by name (with arguments a computed attribute takes). */
public interface AttributeSource {

	/**
	 * @param name the attribute's name
	 * @param args what the attribute is computed with, where it is computed
	 * @return the attribute's value; null for an attribute the object does not have
	 */
	Object getAttribute(String name, String... args);
}
