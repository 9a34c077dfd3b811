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
	}

	/** A quarter of the memory the Java heap may take. */
	@Override
	public long getMemoryBudget()
	{
		return Runtime.getRuntime().maxMemory() / 4;
	}
}
