package app.image;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An image held by the cache: it is read when first asked for ({@link #load()}) and kept while a
 * holder ({@link Fetcher}) needs it or while it is cached; its size can be known without reading it.
 * Holders that watch the reads ({@link #addCancelListener(Fetcher)}) can stop them: when one of
 * them no longer needs the image, it is not read.
 */
public abstract class BaseImageResource extends CacheValue<BufferedImage>
{

	/** the settings the resource was made with */
	protected final Object config;

	/** the cache that holds the resource */
	protected final AbstractCache registry;

	/**
	 * Each holder appears once, as attach checks first; the copy-on-write list lets release test
	 * for emptiness while other threads attach or detach.
	 */
	private final List<Fetcher<BufferedImage>> holders = new CopyOnWriteArrayList<>();

	private final List<Fetcher<BufferedImage>> cancelListeners = new CopyOnWriteArrayList<>();

	/**
	 * True until setCached(false), so by default release keeps the image even after the last
	 * holder goes.
	 */
	private volatile boolean cached = true;

	/**
	 * @param config the settings of the resource
	 * @param registry the cache that holds it
	 */
	protected BaseImageResource(final Object config, final AbstractCache registry)
	{
		super(BufferedImage.class, registry);
		this.config = config;
		this.registry = registry;
	}

	/**
	 * Reads the image from its source.
	 *
	 * @return the image, or {@code null} when it can't be read
	 * @throws IOException when reading fails
	 */
	protected abstract BufferedImage loadImage() throws IOException;

	/**
	 * @return the width of the image (read when needed); 0 when unknown
	 */
	public int getWidth2()
	{
		final BufferedImage image = load();
		return image == null ? 0 : image.getWidth();
	}

	/**
	 * @return the height of the image (read when needed); 0 when unknown
	 */
	public int getHeight2()
	{
		final BufferedImage image = load();
		return image == null ? 0 : image.getHeight();
	}

	/**
	 * @return the file of the image, or {@code null} when it doesn't come from a file
	 */
	public abstract Path getPath();

	/**
	 * Whether the other cache value is an image of the same source.
	 *
	 * @param other the other value
	 * @return whether both stand for one image
	 */
	protected abstract <G> boolean isSameSource(CacheValue<G> other);

	/**
	 * @return where the image is read from: its file; {@code null} for an image held in memory only
	 */
	@Override
	public Source getSource()
	{
		final Path path = getPath();
		// A new Source on each call; matches compares sources by equals, not identity.
		return path != null ? new Source(path) : null;
	}

	/**
	 * @return where the image is kept: in a file, or in memory only
	 */
	public SourceType getSourceType()
	{
		return getPath() != null ? SourceType.FILE : SourceType.RAM;
	}

	/**
	 * Whether a cache entry holds the data the image is read from: the entry's source is the
	 * image's.
	 *
	 * @param entry the entry of a source's data
	 * @return whether it is the entry of this image's source
	 */
	public boolean matches(final CacheValue<? extends FetchResult> entry)
	{
		final Source own = getSource();
		// A null entry, or an image held only in memory, never matches.
		return entry != null && own != null && own.equals(entry.getSource());
	}

	/**
	 * Reads the image again from its source.
	 */
	protected void refreshCache()
	{
		refresh();
	}

	/**
	 * @param includeOverhead as in {@link #getByteLength(boolean)}
	 * @return the bytes that the loaded image takes; 0 when it isn't loaded
	 */
	public long getByteSize(final boolean includeOverhead)
	{
		return getByteLength(includeOverhead);
	}

	// ---------------------------------------------------------------- loading

	/**
	 * Reads the image, unless a watcher of the reads no longer needs it.
	 *
	 * @return the image, or {@code null}
	 */
	@Override
	protected BufferedImage readText() throws IOException
	{
		// A single watcher that has let go is enough: the load then yields null without touching
		// the source.
		return isCancelled() ? null : loadImage();
	}

	/**
	 * @return the image, read when needed; {@code null} when it can't be read
	 */
	public BufferedImage toImage()
	{
		return load();
	}

	/**
	 * @return the image if it is loaded, else {@code null}
	 */
	public BufferedImage getImage()
	{
		return text();
	}

	/**
	 * @return whether the image is loaded
	 */
	public boolean hasImage()
	{
		return text() != null;
	}

	/**
	 * @return whether the image is loaded
	 */
	public boolean isLoaded()
	{
		return text() != null;
	}

	/**
	 * Holds the image of the data as the loaded image; null drops the loaded image, which is read
	 * again when next asked for.
	 *
	 * @param data the image, or {@code null}
	 */
	public void setImageData(final unnamed.Imaging.ImageData data)
	{
		setValue(data != null ? data.getImage() : null);
	}

	/**
	 * The image's file (or, for one held in memory only, what it holds).
	 */
	@Override
	public String toString()
	{
		final Path path = getPath();
		return path != null ? path.toString() : super.toString();
	}

	/**
	 * Drops the loaded image; it is read again when next asked for.
	 */
	public void dispose()
	{
		setValue(null);
	}

	/**
	 * @param cache whether the image stays loaded when no holder needs it any more
	 */
	public void setCached(final boolean cache)
	{
		this.cached = cache;
	}

	// ---------------------------------------------------------------- holders

	/**
	 * @param holder from now on needs the image
	 */
	public void attach(final Fetcher<BufferedImage> holder)
	{
		if (!holders.contains(holder)) {
			holders.add(holder);
		}
	}

	/**
	 * @param holder no longer needs the image
	 */
	public void detach(final Fetcher<BufferedImage> holder)
	{
		holders.remove(holder);
	}

	/**
	 * The holder no longer needs the image; when no holder does and the image isn't cached, it is
	 * dropped.
	 *
	 * @param holder the holder
	 */
	public void release(final Fetcher<BufferedImage> holder)
	{
		detach(holder);
		// Dropped only when the last holder is gone and caching is off; a later load reads it
		// again.
		if (holders.isEmpty() && !cached) {
			dispose();
		}
	}

	/**
	 * @param listener watches the loads: when it no longer needs the image, a load does not start
	 */
	public void addCancelListener(final Fetcher<BufferedImage> listener)
	{
		if (!cancelListeners.contains(listener)) {
			cancelListeners.add(listener);
		}
	}

	/**
	 * @param listener no longer watches the loads
	 */
	public void removeCancelListener(final Fetcher<BufferedImage> listener)
	{
		cancelListeners.remove(listener);
	}

	/**
	 * @return whether a watcher of the loads no longer needs the image
	 */
	private boolean isCancelled()
	{
		for (final Fetcher<BufferedImage> listener : cancelListeners) {
			// Cancelled as soon as one watcher no longer holds this resource, even when others
			// still do.
			if (!listener.isAttached(this)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- size and state

	/**
	 * @return the width of the image; 0 when unknown
	 */
	public int getWidth()
	{
		final BufferedImage loaded = getImage();
		// getWidth2 calls load, so an image that isn't loaded yet is read in full just to learn
		// its width.
		return loaded != null ? loaded.getWidth() : getWidth2();
	}

	/**
	 * @return the height of the image; 0 when unknown
	 */
	public int getHeight()
	{
		final BufferedImage loaded = getImage();
		return loaded != null ? loaded.getHeight() : getHeight2();
	}

	/**
	 * @return the number of channels of the loaded image (1 grey, 3 RGB, 4 ARGB), which a new load
	 *         keeps; 0 (the channels of the source) when it isn't loaded
	 */
	public int getChannels()
	{
		final BufferedImage loaded = getImage();
		return loaded != null ? loaded.getRaster().getNumBands() : 0;
	}

	/**
	 * @param deep not used: an image refers to nothing else
	 * @return the bytes that the loaded image takes; 0 when it isn't loaded
	 */
	@Override
	public long getByteLength(final boolean deep)
	{
		final BufferedImage loaded = getImage();
		if (loaded == null) {
			return 0;
		}
		final DataBuffer buffer = loaded.getRaster().getDataBuffer();
		// The long cast keeps the product from overflowing int. Example: a 100 x 50 TYPE_INT_ARGB
		// image has one bank of 5000 ints of 32 bits, so 5000 * 1 * 32 / 8 = 20000 bytes.
		return (long) buffer.getSize() * buffer.getNumBanks() * DataBuffer.getDataTypeSize(buffer.getDataType()) / Byte.SIZE;
	}

	/**
	 * @param deep as in {@link #getByteLength(boolean)}, for an image that has no file
	 * @return the bytes of the image's file; without a file, the bytes the loaded image takes; 0
	 *         when the file can't be read
	 */
	public long fileSize(final boolean deep)
	{
		final Path path = getPath();
		if (path == null) {
			return getByteLength(deep);
		}
		try {
			// A file that can't be read counts as 0 bytes, the same as an empty one.
			return Files.size(path);
		} catch (final IOException e) {
			return 0;
		}
	}

	/** Same as {@link #getSize()}. */
	public long getMemorySize()
	{
		return getSize();
	}

	/**
	 * @return whether the image can be had: it is loaded or its size can be read
	 */
	@Override
	public boolean hasValue()
	{
		// getWidth2 loads the image, so this check may read the whole source.
		return isLoaded() || getWidth2() > 0;
	}

	/** Same as {@link #hasValue()}. */
	public boolean isValid()
	{
		return hasValue();
	}

	/** Same as {@link #hasValue()}. */
	public boolean isEnabled()
	{
		return isValid();
	}
}
