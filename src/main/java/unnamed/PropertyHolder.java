/*
 * Deprecated record that wraps one PropertyMap and forwards every put and get to it. Several
 * getters are aliases for the same store access.
 */
package unnamed;

import support.NonNull;

import java.util.Objects;

@Deprecated
public class PropertyHolder extends BaseRecord {
	@NonNull
	private PropertyMap store = new PropertyMap();

	public PropertyHolder() { }

	public PropertyHolder(@NonNull PropertyMap store) {
		// Rejects a null map, so the store is non-null after every constructor.
		this.store = Objects.requireNonNull(store);
	}

	/**
	 * Starts with the freshly made default map and stores this single entry in it.
	 */
	public PropertyHolder(String tag, Object tmp) { put(tag, tmp); }

	//PROPERTY ACCESS

	public @NonNull PropertyMap getStore() { return store; }

	/** Same as {@link #getStore()}. */
	public @NonNull PropertyMap getProperties() { return store; }

	public void put(String key, Object tmp) { store.put(key, tmp); }

	public Object get(String key) { return store.get(key); }

	/** Same as {@link #get(String)}. */
	public Object getValue(String key) { return store.get(key); }

	/** Same as {@link #get(String)}. */
	public Object getProperty(String key) { return store.get(key); }
}
