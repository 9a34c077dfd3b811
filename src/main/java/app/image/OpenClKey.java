package app.image;

import java.nio.FloatBuffer;

import com.jogamp.opencl.CLMemory;

import app.device.ClBuffer;
import app.device.ClConstants;
import app.device.ClContext;
import unnamed.Key;
import unnamed.Page;

/** A node's points in an OpenCL buffer: x, y and z of each point as floats, in the node's order. */
public class OpenClKey
{
	/** The bytes one point takes in the buffer. */
	static final int BYTES_PER_VERTEX = 3 * Float.BYTES;

	private final ClContext context;
	private ClBuffer buffer;

	/** @param context the context that makes the buffer */
	public OpenClKey(final ClContext context)
	{
		this.context = context;
	}

	/** Puts the node's loaded points into a new buffer (in the host's copy; the context moves it to the device). */
	public void load(final Key node)
	{
		buffer = context.createBuffer(node.getVertexCount(), ClConstants.CL_FLOAT, 3, CLMemory.Mem.READ_ONLY);
		final FloatBuffer values = (FloatBuffer) buffer.nioBuffer();
		for (final Page point : node)
		{
			values.put((float) point.getX()).put((float) point.getY()).put((float) point.getZ());
		}
	}

	/** Frees the buffer of the points on the device. */
	public void release()
	{
		context.free(buffer);
		buffer = null;
	}

	/** The buffer of the points; null before {@link #load(Key)}. */
	public ClBuffer getBuffer()
	{
		return buffer;
	}
}
