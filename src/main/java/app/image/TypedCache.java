package app.image;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The entries of one kind that a cache holds: values of one type by keys of one type.
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
class TypedCache<K, V extends CacheValue<?>>
{
	private final Class<K> keyType;
	private final Class<V> valueType;
	private final Map<K, V> entries = new ConcurrentHashMap<>();
	private volatile long lastUse = System.currentTimeMillis();

	TypedCache(final Class<K> keyType, final Class<V> valueType)
	{
		this.keyType = keyType;
		this.valueType = valueType;
	}

	/**
	 * The entries, to look up and add to; this counts as a use of the cache.
	 *
	 * @param domain the type of the keys asked for, null for any
	 * @param result the type of the values asked for, null for any
	 * @return the entries; null when the cache holds other types
	 */
	Map<K, V> getEntries(final Class<?> domain, final Class<?> result)
	{
		if ((domain != null && domain != keyType) || (result != null && result != valueType)) return null;
		lastUse = System.currentTimeMillis();
		return entries;
	}

	/**
	 * Removes all entries ({@code force}) or those whose values are not loaded.
	 *
	 * @param evicted counts the entries removed
	 * @param freed counts the bytes of the loaded values removed
	 */
	void clean(final boolean force, final AtomicLong evicted, final AtomicLong freed)
	{
		final Iterator<V> values = entries.values().iterator();
		while (values.hasNext())
		{
			final V value = values.next();
			final boolean loaded = value.text() != null;
			if (force || !loaded)
			{
				if (loaded) freed.addAndGet(value.getSize());
				values.remove();
				evicted.incrementAndGet();
			}
		}
	}

	/** Drops the loaded values when the cache was last used before the cutoff time; now counts as its last use then. */
	void evict(final long cutoff, final long now)
	{
		if (lastUse < cutoff)
		{
			flush();
			lastUse = now;
		}
	}

	/** Drops the loaded values; the entries stay and read their values again when asked. */
	void flush()
	{
		entries.values().forEach(CacheValue::reset);
	}

	int size()
	{
		return entries.size();
	}

	/** A copy of the entries. */
	List<Map.Entry<?, ?>> snapshot()
	{
		final List<Map.Entry<?, ?>> copy = new ArrayList<>();
		entries.forEach((key, value) -> copy.add(new AbstractMap.SimpleImmutableEntry<>(key, value)));
		return copy;
	}
}
