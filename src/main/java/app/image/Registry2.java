package app.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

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
		this.caches.put(Locator.class, new TypedCache<>(Locator.class, Cache.class));
	}

	/**
	 * The entry of the raw data that the locator finds: the one the registry holds, or a new one,
	 * which it holds from now on.
	 *
	 * @param locator the locator of the data (a {@link Source}, or a locator whose key is the origin)
	 * @return the entry, whose source is the locator's
	 */
	public Cache getCache(final Locator<?> locator)
	{
		@SuppressWarnings("unchecked")
		final TypedCache<Locator<?>, Cache> entries = (TypedCache<Locator<?>, Cache>) caches.get(Locator.class);
		return entries.getEntries(null, null).computeIfAbsent(locator,
				l -> new Cache(l instanceof Source ? (Source) l : new Source(l.getKey()), this));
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

	/**
	 * Loads the image of the source: the one the registry holds, or a new one, which it holds from now
	 * on; it is read now unless it is in memory (an image that can't be read stays without a value:
	 * see {@link BaseImageResource#isValid()}).
	 *
	 * @param holder attached to the image, so that it stays loaded; null for none
	 */
	public BaseImageResource load(final Source source, final Fetcher<BufferedImage> holder)
	{
		@SuppressWarnings("unchecked")
		final TypedCache<Source, BaseImageResource> entries = (TypedCache<Source, BaseImageResource>) caches.get(Source.class);
		final BaseImageResource image = entries.getEntries(null, null).computeIfAbsent(source, s -> new SourceImage(s, this));
		if (holder != null)
		{
			image.attach(holder);
		}
		image.load();
		return image;
	}

	/** An image read from its source's origin: a file (a path) or a resource (a URL). */
	private static final class SourceImage extends BaseImageResource
	{
		private final Source source;

		SourceImage(final Source source, final AbstractCache registry)
		{
			super(source.getOrigin(), registry);
			this.source = source;
		}

		@Override
		protected BufferedImage loadImage() throws IOException
		{
			final Object origin = source.getOrigin();
			if (origin instanceof URL)
			{
				return ImageIO.read((URL) origin);
			}
			final Path path = origin instanceof Path ? (Path) origin : Paths.get(String.valueOf(origin));
			return Files.isRegularFile(path) ? ImageIO.read(path.toFile()) : null;
		}

		@Override
		public Path getPath()
		{
			return source.getOrigin() instanceof Path ? (Path) source.getOrigin() : null;
		}

		/** Images of the same source are the same. */
		@Override
		protected <R> boolean isSameSource(final CacheValue<R> other)
		{
			return other instanceof SourceImage && ((SourceImage) other).source.equals(source);
		}
	}

	/** A quarter of the memory the Java heap may take. */
	@Override
	public long getMemoryBudget()
	{
		return Runtime.getRuntime().maxMemory() / 4;
	}
}
