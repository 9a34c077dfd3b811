package app.image;

import java.util.ArrayList;
import java.util.List;

import app.device.ClContext;
import unnamed.Key;

/** The entry of {@link OpenClCache} for one node: its points in an OpenCL buffer, made when first asked for. */
public class ClEntry extends CacheValue<OpenClKey>
{
	private final Key node;
	private final List<Fetcher<?>> holders = new ArrayList<>();

	private ClEntry(final Key node)
	{
		super(OpenClKey.class, AbstractCache.openClCache);
		this.node = node;
	}

	/** The entry for the node; its buffer is made on {@link #load()}. */
	public static ClEntry create(final Key node)
	{
		return new ClEntry(node);
	}

	/** Puts the node's loaded points into a buffer of the shared OpenCL context. */
	@Override
	protected OpenClKey readText()
	{
		final OpenClKey points = new OpenClKey(ClContext.current());
		points.load(node);
		return points;
	}

	/** The node's points on the device, put there when first asked for. */
	public OpenClKey getClKey()
	{
		return load();
	}

	/** Adds a holder: the points stay on the device while a holder is attached. */
	public synchronized void attach(final Fetcher<?> holder)
	{
		if (!holders.contains(holder))
		{
			holders.add(holder);
		}
	}

	/** Takes a holder off; when none is left, the points are dropped from the device. */
	public synchronized void detach(final Fetcher<?> holder)
	{
		holders.remove(holder);
		if (holders.isEmpty() && text() != null)
		{
			text().release();
			reset();
		}
	}

	/** Whether the node has points loaded. */
	@Override
	public boolean hasValue()
	{
		return node.getVertexCount() > 0;
	}

	/** The bytes the node's points take in the buffer. */
	@Override
	public long getByteLength(final boolean deep)
	{
		return (long) node.getVertexCount() * OpenClKey.BYTES_PER_VERTEX;
	}
}
