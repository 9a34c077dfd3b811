package unnamed;

/**
 * What the background tasks of a named entry work on: an entry is selected by its name, and a
 * value is assigned to a key.
 */
public interface Target {

	/** Assigns the value to the key. */
	void assign(String key, String value);

	/** Selects the entry of the name. */
	void select(String name);
}
