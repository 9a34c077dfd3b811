package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.lang.invoke.MethodType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * An ordered key/value property store. Keys keep the order in which they were first put, so a
 * property can also be reached by its index. Values are read back either as they were stored or
 * through the typed getters, which accept the value itself or its text and fall back to a default.
 * The map can take a snapshot of its contents ({@link #commit()}) and go back to it
 * ({@link #prepare()}).
 */
public class PropertyMap extends LinkedHashMap<Object, Object> {
	private static final long serialVersionUID = 1L;

	/** The contents at the last commit, null before the first. */
	private Map<Object, Object> committed;

	/** The second values of the pairs put by {@link #putPair}, by key. */
	private final Map<Object, Object> seconds = new java.util.HashMap<>();

	public PropertyMap() {
	}

	/**
	 * Creates a map holding the same properties as the given one.
	 *
	 * @param source the properties to copy, may be null
	 */
	public PropertyMap(Map<?, ?> source) {
		if (source != null)
			putAll(source);
	}

	/**
	 * Adds a key that stands for itself (a flag); a key already present keeps its value.
	 *
	 * @param key the key
	 */
	public void add(String key) {
		// HashMap's putIfAbsent treats a key mapped to null as absent, so such a key becomes a
		// flag here.
		putIfAbsent(key, Boolean.TRUE);
	}

	/**
	 * Adds the properties written in the given text, one {@code key=value} a line.
	 *
	 * @param text the properties as text
	 */
	public void addText(String text) {
		Properties properties = new Properties();
		// A null text fails with NullPointerException. A StringReader only fails once closed, so
		// the catch only serves the checked signature.
		try {
			properties.load(new StringReader(text));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		// The names come from a Set with no fixed order, so the new keys' order among themselves,
		// and so their keyAt positions, is not the text's. A duplicated key keeps its last value,
		// and every value is stored as a String.
		for (String key : properties.stringPropertyNames())
			put(key, properties.getProperty(key));
	}

	/** Keeps the current contents as the state that {@link #prepare()} goes back to. */
	public void commit() {
		// This is a shallow copy. Later puts and removes don't reach the snapshot, but mutable
		// values are shared with it.
		committed = new LinkedHashMap<>(this);
	}

	/** Drops the changes made since the last {@link #commit()}; nothing happens before the first. */
	public void prepare() {
		if (committed == null)
			return;
		// Clearing first drops the keys put since the commit and restores the committed order. The
		// snapshot stays, so prepare can run again; the seconds of putPair are not part of it.
		clear();
		putAll(committed);
	}

	public boolean contains(String key) {
		return containsKey(key);
	}

	public boolean has(String key) {
		return containsKey(key);
	}

	public boolean hasKey(String key) {
		return containsKey(key);
	}

	/**
	 * Maps a value through this table: the entry stored for the value itself or, failing that, for
	 * its text.
	 *
	 * @param value the value to map
	 * @return the mapped value, or null
	 */
	public Object convert(Object value) {
		// A key stored with a null value counts as missing here. For example, convert(3) finds the
		// entry under "3" when there is none under Integer 3.
		Object mapped = get(value);
		if (mapped == null && value != null)
			mapped = get(value.toString());
		return mapped;
	}

	/** The entries, as raw entries: the caller reads their keys and values as the types it put. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Set<Map.Entry> entries() {
		// This is the live entry set, so removing through it changes the map.
		return (Set) entrySet();
	}

	/**
	 * Puts the first value under the key, and keeps the second beside it (see {@link #getSecond}):
	 * an item and the group it was built with.
	 */
	public void putPair(Object key, Object first, Object second) {
		// A key already present keeps its position in the key order; only its value changes.
		put(key, first);
		seconds.put(key, second);
	}

	/** The second value put with the key by {@link #putPair}; null when none was. */
	public Object getSecond(Object key) {
		return seconds.get(key);
	}

	/** Same as {@link #getSecond}: the group an item was built with. */
	public Object getExtra(Object key) {
		return getSecond(key);
	}

	/** The class item held for an element kind; null when none is. */
	public ClassItem get(ElementKind kind) {
		// The cast picks get(Object). Without it this call would resolve to this same method.
		Object item = get((Object) kind);
		return item instanceof ClassItem ? (ClassItem) item : null;
	}

	/** Same as {@link #keyAt(int)}. */
	public Object get(int index) {
		// An int argument picks this overload, so an Integer key is looked up with get((Object)
		// i).
		return keyAt(index);
	}

	/**
	 * The value of a key as the given type.
	 *
	 * @param key  the key
	 * @param type the type (a primitive type stands for its wrapper)
	 * @return the value, or null when absent
	 * @throws ClassCastException when the value has another type
	 */
	public <T> T get(Object key, Class<T> type) {
		@SuppressWarnings("unchecked")
		Class<T> boxed = (Class<T>) MethodType.methodType(type).wrap().returnType();
		return boxed.cast(get(key));
	}

	public <T> T getAs(String key, Class<T> type) {
		return get(key, type);
	}

	public <T> T getOrDefault(String key, Class<T> type, T defaultValue) {
		T value = get(key, type);
		// An absent key and a key stored with null both give the default.
		return value != null ? value : defaultValue;
	}

	/** Same as {@link #getValue(String)}: the value of a task's property. */
	public Object getProperty(String key) {
		return getValue(key);
	}

	public Object getValue(String key) {
		return get(key);
	}

	public Object lookup(String key) {
		return get(key);
	}

	/** The text under the key; the default when there is none. */
	public String find(Object key, String defaultValue) {
		Object value = get(key);
		return value != null ? value.toString() : defaultValue;
	}

	public String getString(String key, String defaultValue) {
		Object value = get(key);
		return value != null ? value.toString() : defaultValue;
	}

	/** Same as {@link #find(Object, String)}: the text under the key; the default when there is none. */
	public String getString(Object key, String defaultValue) {
		return find(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = get(key);
		if (value instanceof Boolean)
			return (Boolean) value;
		// Any present text other than "true" (any case) gives false, not the default. For example,
		// "yes" gives false.
		return value != null ? Boolean.parseBoolean(value.toString().trim()) : defaultValue;
	}

	public int getInt(Object key, int defaultValue) {
		Object value = get(key);
		if (value instanceof Number)
			return ((Number) value).intValue();
		try {
			return value != null ? Integer.parseInt(value.toString().trim()) : defaultValue;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public float getFloat(String key, float defaultValue) {
		// The float default widens to double and the result narrows back, so precision beyond
		// float is lost.
		return (float) getDouble(key, defaultValue);
	}

	public double getDouble(String key, double defaultValue) {
		Object value = get(key);
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		try {
			// parseDouble also accepts forms like "1e3" and "NaN".
			return value != null ? Double.parseDouble(value.toString().trim()) : defaultValue;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * The point density of a project's data: its "density" setting, in points per square metre;
	 * with {@code asSpacing}, the distance between neighbouring points it gives, in metres. 0 when
	 * the setting is missing.
	 */
	public double getDensity(boolean asSpacing) {
		double density = getDouble("density", 0.0);
		// For example, 4 points per square metre gives 1/sqrt(4) = 0.5 m. A zero or negative
		// density is returned unchanged even with asSpacing.
		return asSpacing && density > 0 ? 1.0 / Math.sqrt(density) : density;
	}

	/**
	 * The key at the given position, in the order the keys were first put.
	 *
	 * @param index the position
	 * @return the key
	 * @throws IndexOutOfBoundsException when there is no such position
	 */
	public Object keyAt(int index) {
		if (index < 0 || index >= size())
			throw new IndexOutOfBoundsException(index);
		// This is a linear walk over the keys, so each call costs time in proportion to the index.
		int i = 0;
		for (Object key : keySet()) {
			if (i++ == index)
				return key;
		}
		// This is only reached if the size and the key set disagree. The compiler needs a return
		// or a throw here.
		throw new IndexOutOfBoundsException(index);
	}

	public Object[] keys() {
		return keySet().toArray();
	}

	/** The values, in key order. */
	public Object[] toArray() {
		return values().toArray();
	}

	/**
	 * Adds the properties of the given map that this one lacks; present keys keep their values.
	 *
	 * @param other the properties to add
	 */
	public void merge(PropertyMap other) {
		// A key of this map that holds null takes the other map's value.
		for (Map.Entry<Object, Object> entry : other.entrySet())
			putIfAbsent(entry.getKey(), entry.getValue());
	}

	/** Same as {@link #put(Object, Object)}. */
	public Object set(String key, Object value) {
		return put(key, value);
	}

	/** Same as {@link #get(Object, Class)}. */
	public <T> T getObject(String key, Class<T> type) {
		return get(key, type);
	}

	/** Same as {@link #getOrDefault(String, Class, Object)}. */
	public <T> T getValue(String key, Class<T> type, T defaultValue) {
		return getOrDefault(key, type, defaultValue);
	}

	public Object putValue(String key, Object value) {
		return put(key, value);
	}

}
