package app.image;

import unnamed.Key;

/** The key under which a node's points are held on the OpenCL device: the node itself. */
public final class DeviceKey implements Resource
{
	private final Key node;

	public DeviceKey(final Key node)
	{
		this.node = node;
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof DeviceKey && ((DeviceKey) other).node == node;
	}

	@Override
	public int hashCode()
	{
		return System.identityHashCode(node);
	}

	@Override
	public String toString()
	{
		return node.getName();
	}
}
