package app.image;

/** The cache of the images the program reads, by their sources. */
public class Registry2 extends AbstractCache
{
	public Registry2(final String name)
	{
		super(name);
	}

	@Override
	protected void registerCaches()
	{
		this.caches.put(Source.class, new TypedCache<>(Source.class, BaseImageResource.class));
		this.caches.put(Descriptor.class, new TypedCache<>(Descriptor.class, Cache.class));
	}

	/**
	 * The entry of the raw data that the descriptor refers to: the one the registry holds, or a new
	 * one, which it holds from now on.
	 *
	 * @param descriptor the descriptor of a value that is read from elsewhere
	 * @return the entry, whose source's origin is the descriptor's reference
	 */
	public Cache get(final Descriptor descriptor)
	{
		@SuppressWarnings("unchecked")
		final TypedCache<Descriptor, Cache> entries = (TypedCache<Descriptor, Cache>) caches.get(Descriptor.class);
		return entries.getEntries(null, null).computeIfAbsent(descriptor, d -> new Cache(new Source(d.value), this));
	}

	/** A quarter of the memory the Java heap may take. */
	@Override
	public long getMemoryBudget()
	{
		return Runtime.getRuntime().maxMemory() / 4;
	}
}
