package app.device;

import com.jogamp.opencl.CLKernel;

/**
 * A kernel of a {@link ClContext}'s program, by name. It can be had before the program is
 * compiled: it finds its OpenCL kernel in the program that the context has when it is used.
 * Arguments are set in order ({@link #addInt(int)}, {@link #addArg(ClBuffer)}, {@link #addSize(int)}
 * after {@link #reset()}) or by index ({@link #setArg(int, int)}).
 */
public class ClKernel
{
	private final ClContext context;
	private final String name;

	ClKernel(final ClContext context, final String name)
	{
		this.context = context;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** The OpenCL kernel of that name in the context's compiled program. */
	CLKernel kernel()
	{
		return context.compiled(name);
	}

	/** Starts setting the arguments again from the first. */
	public void reset()
	{
		kernel().rewind();
	}

	/** Sets the next argument to an int. */
	public ClKernel addInt(final int value)
	{
		kernel().putArg(value);
		return this;
	}

	/** Sets the next argument to a buffer. */
	public ClKernel addArg(final ClBuffer buffer)
	{
		kernel().putArg(buffer.buffer);
		return this;
	}

	/** Sets the next argument to local memory of that many ints (a {@code __local int*}). */
	public ClKernel addSize(final int count)
	{
		kernel().putNullArg(count * Integer.BYTES);
		return this;
	}

	/** Sets the argument at the index to an int. */
	public void setArg(final int index, final int value)
	{
		kernel().setArg(index, value);
	}

	/** Sets the argument at the index to a buffer. */
	public void setArg(final int index, final ClBuffer buffer)
	{
		kernel().setArg(index, buffer.buffer);
	}

	/** Same as {@link #reset()}. */
	public void resetArgs()
	{
		reset();
	}

	/** Same as {@link #setArg(int, ClBuffer)}. */
	public void setBufferArg(final int index, final ClBuffer buffer)
	{
		setArg(index, buffer);
	}

	/** Same as {@link #setArg(int, int)}. */
	public void setIntArg(final int index, final int value)
	{
		setArg(index, value);
	}

	/** Sets the argument at the index to a float. */
	public void setFloatArg(final int index, final float value)
	{
		kernel().setArg(index, value);
	}

	/** The largest number of work items in a group that the device runs this kernel with. */
	public int getMaxWorkGroupSize()
	{
		return context.workItems(this, 1);
	}

	/**
	 * Queues a run of the kernel over a one-dimensional range.
	 *
	 * @param offset the first work item's index
	 * @param count the number of work items
	 * @param groupSize the number of work items of a group; 0 lets OpenCL choose
	 */
	public void run(final int offset, final int count, final int groupSize)
	{
		context.getQueue().put1DRangeKernel(kernel(), offset, count, groupSize);
	}
}
