package app.image;

import java.util.Map;

import unnamed.Key;

public class OpenClCache extends AbstractCache
{
	private static final String nullMessage;

	static
	{
		final char[] chars = "\n Y=!\u000Ff0\u000Bp=\r\u001E`6-\u001Cu\u0001\u0013g-hRrN\u001Am*:Ux\u001D_a'hXx\u0018\u0016`;hWx\u0017".toCharArray();
		int i = 0;
		do
		{
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 104;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 43;
					break;
				case 4:
					mask = 88;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 53;
					break;
			}
			chars[i] ^= (char) (54 ^ mask);
			i++;
		}
		while (i < chars.length);
		nullMessage = new String(chars).intern();
	}

	protected OpenClCache()
	{
		super("OpenCL");
	}

	@Override
	protected void registerCaches()
	{
		this.caches.put(OpenClKey.class, new TypedCache<>(DeviceKey.class, ClEntry.class));
	}

	public ClEntry getOrLoad(final Key key)
	{
		final Map<DeviceKey, ClEntry> byDevice = getEntries(OpenClKey.class, DeviceKey.class, ClEntry.class);
		try
		{
			if (byDevice == null) throw new NullPointerException(nullMessage);
		}
		catch (final NullPointerException e)
		{
			throw wrapNullKey(e);
		}
		return byDevice.computeIfAbsent(key.getDeviceKey(), (deviceKey) ->
		{
			return ClEntry.create(key);
		});
	}

	/** Same as {@link #getOrLoad(Key)}. */
	public ClEntry getEntry(final Key key)
	{
		return getOrLoad(key);
	}

	@Override
	public long getMemoryBudget()
	{
		return 1073741824L;
	}

	private static NullPointerException wrapNullKey(final NullPointerException e)
	{
		return e;
	}
}
