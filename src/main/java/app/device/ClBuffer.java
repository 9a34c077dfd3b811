package app.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.jogamp.opencl.CLBuffer;

/**
 * An OpenCL buffer with its copy in the host's memory: the host writes and reads the copy, and
 * {@link ClContext#sync(ClBuffer, boolean)} and {@link ClContext#transfer(ClBuffer, boolean)} move it
 * to and from the device.
 */
public class ClBuffer
{
	final CLBuffer<ByteBuffer> buffer;
	private final int type;

	/**
	 * @param buffer the OpenCL buffer
	 * @param type the element type by which {@link #nioBuffer()} shows the copy ({@link ClConstants})
	 */
	ClBuffer(final CLBuffer<ByteBuffer> buffer, final int type)
	{
		this.buffer = buffer;
		this.type = type;
	}

	/** Writes the values at the start of the host's copy. */
	public void write(final int[] values)
	{
		buffer.getBuffer().asIntBuffer().put(values);
	}

	/** Writes the values at the start of the host's copy. */
	public void write(final float[] values)
	{
		buffer.getBuffer().asFloatBuffer().put(values);
	}

	/**
	 * The host's copy, by element type: an IntBuffer for {@link ClConstants#CL_INT}, a FloatBuffer for
	 * {@link ClConstants#CL_FLOAT}, the bytes otherwise.
	 */
	public Buffer nioBuffer()
	{
		return view();
	}

	/** Same as {@link #nioBuffer()}: the host's copy, by element type, from its start. */
	public Buffer getBuffer()
	{
		return view();
	}

	/** The host's copy as floats, from its start. */
	public FloatBuffer data()
	{
		return buffer.getBuffer().asFloatBuffer();
	}

	private Buffer view()
	{
		final ByteBuffer bytes = buffer.getBuffer();
		if (type == ClConstants.CL_INT) return bytes.asIntBuffer();
		if (type == ClConstants.CL_FLOAT) return bytes.asFloatBuffer();
		return bytes;
	}
}
