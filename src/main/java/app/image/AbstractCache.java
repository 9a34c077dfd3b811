package app.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import image.ImageLoader;

import support.NonNull;
import support.Nullable;
import unnamed.Checks;
import unnamed.Log;

import image.CacheEntry;

public abstract class AbstractCache
{
	@NonNull
	static final Executor executor;

	@NonNull
	protected final ScheduledExecutorService scheduler;
	public static final Registry2 registry;
	public static final OpenClCache openClCache;
	/** Reads the images of tiles, each once. */
	public static final ImageLoader LOADER = new ImageLoader();
	@NonNull
	protected final Map<Class<?>, TypedCache<?, ?>> caches;
	private static long defaultTimeout;
	private final String name;
	private long limit;
	private AtomicBoolean cleaning = new AtomicBoolean(false);

	protected AbstractCache(final String cacheName)
	{
		this(cacheName, defaultTimeout, TimeUnit.MILLISECONDS);
	}

	@Override
	public String toString()
	{
		return name;
	}

	protected AbstractCache(final String cacheName, final long limit, @NonNull final TimeUnit timeout)
	{
		this.name = cacheName;
		this.limit = timeout.toMillis(limit);
		this.caches = Collections.synchronizedMap(new HashMap<>());
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.scheduler.scheduleAtFixedRate(this::evictExpired, 1, 2, TimeUnit.SECONDS);
		registerCaches();
	}

	protected abstract void registerCaches();

	protected static int calculateThreadCount()
	{
		int cores = Runtime.getRuntime().availableProcessors();
		cores /= 2;
		if (cores < 1) cores = 1;
		return cores;
	}

	public void clear()
	{
		purge(true);
	}

	public void purge(final boolean force)
	{
		final String tag = CacheValue.tag();
		final AtomicLong evictedCount = new AtomicLong(0);
		final AtomicLong freed = new AtomicLong(0);
		Log.logger.debug(strings[5]);
		caches.forEach((type, cache) -> cache.clean(force, evictedCount, freed));
		if (force)
		{
			Log.logger.debug(Checks.format(strings[7], new Object[]{Checks.formatCount(evictedCount.get())}));
			if (tag == null) Log.logger.debug(Checks.format(strings[4],
				new Object[]{Checks.formatCount(evictedCount.get()), Checks.formatCount(freed.get())}));
		}
		else Log.logger.debug(Checks.format(strings[4],
			new Object[]{Checks.formatCount(evictedCount.get()), Checks.formatCount(freed.get())}));
		Log.logger.debug(strings[0]);
	}

	public void setLimit(final long limit)
	{
		this.limit = limit;
	}

	public void resetLimit()
	{
		this.limit = 0;
	}

	void evictExpired()
	{
		try
		{
			if (!cleaning.compareAndSet(false, true)) return;
			final long expired = getTimeout(getMemoryBudget());
			final long now = System.currentTimeMillis();
			final long cutoff = now - expired;
			caches.values().forEach((c) ->
			                        {
				                        c.evict(cutoff, now);
			                        });
		}
		catch (final Exception e)
		{
			Log.logger.debug(Log.describe(e));
		}
		finally
		{
			cleaning.set(false);
		}
	}

	public abstract long getMemoryBudget();

	protected long getTimeout(final long remaining)
	{
		if (remaining < 134217728L) return 0;
		else if (remaining < 536870912L) return limit / 60;
		else if (remaining < 1073741824L) return limit / 5;
		return limit;
	}

	public static boolean isOnCacheThread()
	{
		final Thread current = Thread.currentThread();
		if (current instanceof CacheThread)
		{
			return CacheThread.owns(current);
		}
		return false;
	}

	@Nullable
	protected <D extends Resource, K extends D, R extends CacheValue<?>> Map<K, R> getEntries(
		@NonNull Class<?> key, @Nullable Class<? extends D> domain, @Nullable Class<R> result)
	{
		final TypedCache<?, ?> cache = caches.get(key);
		return (Map<K, R>) cache.getEntries(domain, result);
	}

	public long getLimit()
	{
		return limit;
	}

	void flushAll()
	{
		final String tag = CacheValue.tag();
		final Iterator<TypedCache<?, ?>> itr = caches.values().iterator();
		// without a tag the first entry is flushed before any hasNext check
		boolean good = tag != null;
		while (good ? itr.hasNext() : true)
		{
			itr.next().flush();
			good = true;
		}
	}

	@NonNull
	public static List<String> describeCache(@NonNull Class<?> cacheKeyType)
	{
		final String tag = CacheValue.tag();
		final TypedCache<?, ?> cache = registry.caches.get(cacheKeyType);
		if (cache == null)
		{
			Log.logger.error(strings[8] + cacheKeyType.getSimpleName());
			return new ArrayList<>();
		}
		final int size;
		final List<Map.Entry<?, ?>> content;
		synchronized (cache)
		{
			size = cache.size();
			content = new ArrayList<>(cache.snapshot());
		}
		final List<String> inflated = new ArrayList<>(size + 1);
		inflated.add(strings[1] + size + "\n");
		int n = 1;
		final Iterator<Map.Entry<?, ?>> itr = content.iterator();
		// without a tag the first entry is read before any hasNext check
		boolean good = tag != null;
		while (good ? itr.hasNext() : true)
		{
			final Map.Entry<?, ?> entry = itr.next();
			final String key = entry.getKey().toString();
			final String value = entry.getValue().toString();
			final String replaced = value.replace(strings[3], "");
			inflated.add(String.format(strings[6], n, replaced, key));
			good = true;
			n++;
		}
		return inflated;
	}

	public boolean cleanupOrWait()
	{
		if (cleaning.get())
		{
			while (cleaning.get())
			{
				Thread.yield();
			}
			return true;
		}
		else
		{
			evictExpired();
			return true;
		}
	}

	/**
	 * Makes the keys of the images of files, which the {@link #registry} holds.
	 */
	public static final class FileKeyFactory
	{
		private FileKeyFactory()
		{
		}

		/** Gets the file keys ready: registers the image readers on the class path and starts the registry. */
		public static void initialize()
		{
			ImageIO.scanForPlugins();
			Log.logger.debug("File keys held by the cache " + registry);
		}

		/** Same as {@link #forPath(Path)}: the image of the file at the path, read at once. */
		@NonNull
		public static BaseImageResource load(@NonNull final Path path)
		{
			return forPath(path);
		}

		/** A key for an image held in memory only; {@code null} for no image. */
		@Nullable
		public static BaseImageResource create(@Nullable final BufferedImage image)
		{
			return image == null ? null : new KeyImage(null, image);
		}

		/** The entry of the Java 3D texture made of the image. */
		@NonNull
		public static CacheEntry entryFor(@NonNull final BaseImageResource image)
		{
			return new CacheEntry(image);
		}

		/**
		 * The image resource of a source: an image held in memory (see {@link #fromImage(BufferedImage)})
		 * is that image's key; a file's path or file is read when it is first asked for.
		 */
		@Nullable
		public static BaseImageResource resolve(@NonNull final Source source)
		{
			final Object origin = source.getOrigin();
			if (origin instanceof BufferedImage)
			{
				return create((BufferedImage) origin);
			}
			if (origin instanceof Path)
			{
				return forFile(((Path) origin).toFile());
			}
			if (origin instanceof File)
			{
				return forFile((File) origin);
			}
			return null;
		}

		/** Starts the source of an image held in memory: {@link ImageSource#build()} makes it. */
		@NonNull
		public static ImageSource fromImage(@NonNull final BufferedImage image)
		{
			return new ImageSource(image);
		}

		/** A key for the image of the file, read when it is first asked for. */
		@NonNull
		public static BaseImageResource forFile(@NonNull final File file)
		{
			return new KeyImage(file.toPath(), null);
		}

		/** A key for the image of the file at the path, read at once ({@link BaseImageResource#getImage()} has it, null when it can't be read). */
		@NonNull
		public static BaseImageResource forPath(@NonNull final Path path)
		{
			final BaseImageResource key = new KeyImage(path, null);
			key.load();
			return key;
		}
	}

	/** The source of an image held in memory, made by {@link FileKeyFactory#fromImage(BufferedImage)}. */
	public static final class ImageSource
	{
		private final BufferedImage image;

		ImageSource(final BufferedImage image)
		{
			this.image = image;
		}

		/** The source whose origin is the image: {@link FileKeyFactory#resolve(Source)} gives its key. */
		public Source build()
		{
			return new Source(image);
		}
	}

	/** An image of a file, or one held in memory only, that the registry holds. */
	private static final class KeyImage extends BaseImageResource
	{
		@Nullable
		private final Path path;

		KeyImage(@Nullable final Path path, @Nullable final BufferedImage image)
		{
			super(path, AbstractCache.registry);
			this.path = path;
			if (image != null) setValue(image);
		}

		@Override
		protected BufferedImage loadImage() throws IOException
		{
			return path == null || !path.toFile().isFile() ? null : ImageIO.read(path.toFile());
		}

		@Override
		public Path getPath()
		{
			return path;
		}

		@Override
		protected <R> boolean isSameSource(final CacheValue<R> other)
		{
			return other instanceof KeyImage && (path == null ? other == this : path.equals(((KeyImage) other).path));
		}

		/** Keys of the same file are equal (see {@link #isSameSource(CacheValue)}). */
		@Override
		public boolean equals(final Object other)
		{
			return other instanceof KeyImage && isSameSource((KeyImage) other);
		}

		@Override
		public int hashCode()
		{
			return path == null ? System.identityHashCode(this) : path.hashCode();
		}

		/** The file of the key; an image held in memory only is named as a cache value is. */
		@Override
		public String toString()
		{
			return path == null ? super.toString() : path.toString();
		}
	}

	private static final String[] strings;

	// decodes the string table, then sets up the shared statics
	static
	{
		final String[] decoded = new String[9];
		int count = 0;
		String data = "\u0012\u001C\u0006z{\u0018R$\u000F\u0002wz\t\u0014\u0013\u0011`w]Qk]\u0006\u0018\u0010\u0004u{K\n0\r\u0015<wUC6\u0018K\"\u0014\u000B\fqj]FqX\u00162{VV#\u0014\u0000a2\u0018D#\u0018\u0000v>\u001DQq\u001F\u001Cf{K\u0011\u0001\b\u0017uwVEq\t\rw>[C2\u0015\u0000";
		int len = data.length();
		int chunkLength = 12;
		int offset = -1;
		int key = 103;
		boolean secondBlock = false;
		while (true)
		{
			offset++;
			final char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int k = 0;
			do
			{
				int mask;
				switch (k % 7)
				{
					case 0:
						mask = 54;
						break;
					case 1:
						mask = 26;
						break;
					case 2:
						mask = 2;
						break;
					case 3:
						mask = 117;
						break;
					case 4:
						mask = 121;
						break;
					case 5:
						mask = 95;
						break;
					default:
						mask = 69;
						break;
				}
				chars[k] ^= (char) (key ^ mask);
				k++;
			}
			while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < len)
			{
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondBlock) break;
			data = "`\rK&/_\u0016#\u0006\u0003&/_\u0012\u0000\u001F\u0018e~IReL\u0002&oBB7\u0000\u0014u\r\u000B\u0006QekO^ I\u0017ix\f";
			len = data.length();
			chunkLength = 13;
			offset = -1;
			key = 115;
			secondBlock = true;
		}
		strings = decoded;
		executor = CacheThread.executor;
		defaultTimeout = 3000;
		registry = new Registry2(strings[2]);
		openClCache = new OpenClCache();
	}
}
