package app.image;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.FileExtension;
import unnamed.FileExtensionImpl;
import unnamed.Log;

/**
 * The cache entry of the raw data of a source: a file, whose data is read when a holder fetches it
 * and dropped when no holder needs it any more (unless the entry is kept cached), or bytes held in
 * memory only. Listeners hear when the data is read again.
 */
public class Cache extends CacheValue<FetchResult>
{
	private final Source source;
	private final byte[] data;
	private final Set<Fetcher<?>> holders = new LinkedHashSet<>();
	private final List<Fetcher<FetchResult>> listeners = new ArrayList<>();
	private boolean cached;

	/**
	 * The entry of a source's data. A source whose origin is a {@link Path} or a {@link File} is read
	 * from that file.
	 *
	 * @param source the source
	 * @param parent the cache that holds the entry
	 */
	public Cache(Source source, Object parent)
	{
		super(FetchResult.class, parent);
		this.source = source;
		this.data = null;
	}

	/**
	 * The entry of data held in memory only.
	 *
	 * @param source the source the data stands for (its origin's name gives the data's extension)
	 * @param data   the data
	 * @param parent the cache that holds the entry
	 */
	public Cache(Source source, byte[] data, Object parent)
	{
		super(FetchResult.class, parent);
		this.source = source;
		this.data = data.clone();
	}

	/** The source of the data. */
	@Override
	public Source getSource()
	{
		return source;
	}

	/** What the entry was made from: the origin of its source. */
	public Object toValue()
	{
		return source.getOrigin();
	}

	private Path file()
	{
		Object origin = source.getOrigin();
		if (origin instanceof Path)
		{
			return (Path) origin;
		}
		return origin instanceof File ? ((File) origin).toPath() : null;
	}

	/** Where the data is kept: in a file, or in memory only. */
	public SourceType getSourceType()
	{
		return data == null && file() != null ? SourceType.FILE : SourceType.RAM;
	}

	/** Same as {@link #getSourceType()}. */
	public SourceType getStorageKind()
	{
		return getSourceType();
	}

	/** The extension of the data's format, from the name of the source's origin. */
	public FileExtension getExtension()
	{
		Path file = file();
		return file != null ? FileExtensionImpl.fromPath(file) : FileExtensionImpl.fromFileName(String.valueOf(source.getOrigin()));
	}

	@Override
	protected FetchResult readText() throws IOException
	{
		if (data != null)
		{
			return new FetchResult(data, getExtension());
		}
		Path file = file();
		if (file == null || !Files.isReadable(file))
		{
			throw new IOException("No file to read for " + source);
		}
		return new FetchResult(file, getExtension());
	}

	/**
	 * Attaches a holder to the entry and reads the data unless it is loaded.
	 *
	 * @param holder the holder, which needs the data until it is released
	 * @return this entry
	 */
	public synchronized Cache fetch(Fetcher<?> holder)
	{
		holders.add(holder);
		load();
		return this;
	}

	/** The data, read first when it is not loaded; null when it can't be read. */
	public FetchResult getResult()
	{
		return load();
	}

	/**
	 * Detaches a holder; with no holder left the data is dropped, unless the entry is kept cached.
	 *
	 * @param holder the holder
	 */
	public synchronized void release(Fetcher<?> holder)
	{
		holders.remove(holder);
		if (holders.isEmpty() && !cached)
		{
			reset();
		}
	}

	/** @param cached whether the data stays loaded when no holder needs it */
	public synchronized void setCached(boolean cached)
	{
		this.cached = cached;
		if (!cached && holders.isEmpty())
		{
			reset();
		}
	}

	/** Whether the data is loaded. */
	public boolean isLoaded()
	{
		return text() != null;
	}

	/** @param listener told ({@link Fetcher#updateFrom}) each time the data is read again */
	public synchronized void addListener(Fetcher<FetchResult> listener)
	{
		listeners.add(listener);
	}

	/**
	 * Reads the data again and tells the listeners, but the one that asked.
	 *
	 * @param caller the one that asked, or null
	 * @return whether the data could be read
	 */
	public boolean refresh(Fetcher<?> caller)
	{
		boolean read = refresh();
		List<Fetcher<FetchResult>> told;
		synchronized (this)
		{
			told = new ArrayList<>(listeners);
		}
		for (Fetcher<FetchResult> listener : told)
		{
			if (listener != caller)
			{
				listener.updateFrom(this);
			}
		}
		return read;
	}

	@Override
	public boolean hasValue()
	{
		return data != null || (file() != null && Files.isReadable(file()));
	}

	@Override
	public long getByteLength(boolean deep)
	{
		FetchResult result = text();
		if (result == null)
		{
			return 0;
		}
		try
		{
			return result.getLength();
		}
		catch (IOException e)
		{
			Log.logger.debug(e.getMessage());
			return 0;
		}
	}

	/** Whether the other cache value is the entry of the same source. */
	protected <R> boolean matches(CacheValue<R> other)
	{
		return other instanceof Cache && ((Cache) other).source.equals(source);
	}

	@Override
	public String toString()
	{
		return "Cache[" + source + ", " + getSourceType() + (isLoaded() ? ", loaded]" : "]");
	}
}
