package app.device;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;

import org.jogamp.vecmath.Matrix4d;

import unnamed.Log;

/**
 * An OpenCL context on one device with its command queue, and the program it builds: sources
 * (resource files next to this class, see {@link #addSource(String)}), headers and macros are
 * added, then {@link #compile(String)} builds them into one program whose kernels
 * {@link #kernel(String)} gives. {@link #close()} drops the program and the buffers made for it;
 * {@link #release()} frees the whole context.
 */
public class ClContext
{
	private static CLDevice selected;
	private static ClContext current;

	private CLContext context;
	private final CLDevice device;
	private final CLCommandQueue queue;
	private final List<String> includes = new ArrayList<>();
	private final List<String> sources = new ArrayList<>();
	private final List<String> defines = new ArrayList<>();
	private final Map<String, ClKernel> kernels = new HashMap<>();
	private final List<ClBuffer> buffers = new ArrayList<>();
	private CLProgram program;
	private Map<String, CLKernel> compiled = new HashMap<>();

	private ClContext(final CLDevice device)
	{
		this.device = device;
		this.context = device == null ? null : CLContext.create(device);
		this.queue = context == null ? null : context.getDevices()[0].createCommandQueue();
	}

	/**
	 * Selects the fastest OpenCL device (the most compute units times clock) for the contexts made
	 * after this.
	 *
	 * @return the number of OpenCL devices; 0 when there is none
	 */
	public static int selectDevice()
	{
		final List<CLDevice> devices = listDevices();
		selected = devices.stream()
			.max(Comparator.comparingLong(d -> (long) d.getMaxComputeUnits() * d.getMaxClockFrequency()))
			.orElse(null);
		return devices.size();
	}

	/**
	 * Selects a CPU device, the one that can run what a graphics device can't, for the contexts
	 * made after this; the first device when there is no CPU device.
	 *
	 * @return the number of CPU devices
	 */
	public static int selectDeviceFallback()
	{
		final List<CLDevice> devices = listDevices();
		final List<CLDevice> cpus = devices.stream().filter(d -> d.getType() == CLDevice.Type.CPU).toList();
		selected = !cpus.isEmpty() ? cpus.get(0) : devices.isEmpty() ? null : devices.get(0);
		return cpus.size();
	}

	private static List<CLDevice> listDevices()
	{
		final List<CLDevice> devices = new ArrayList<>();
		try
		{
			for (final CLPlatform platform : CLPlatform.listCLPlatforms())
			{
				devices.addAll(Arrays.asList(platform.listCLDevices()));
			}
		}
		catch (final CLException | UnsatisfiedLinkError e)
		{
			Log.logger.warn("No OpenCL platform: " + e.getMessage());
		}
		return devices;
	}

	/** A new context on the selected device (see {@link #selectDevice()}); not ready when there is none. */
	public static ClContext create()
	{
		if (selected == null)
		{
			selectDevice();
		}
		return new ClContext(selected);
	}

	/** The context that the program's OpenCL parts share, made on first use. */
	public static synchronized ClContext current()
	{
		if (current == null || !current.isReady())
		{
			current = create();
		}
		return current;
	}

	/** Same as {@link #current()}. */
	public static ClContext getInstance()
	{
		return current();
	}

	/** Logs the device the context computes on; without one the program computes without OpenCL. */
	public void start()
	{
		if (isReady())
		{
			Log.logger.info("OpenCL device: " + device.getName() + " (" + device.getMaxComputeUnits() + " compute units)");
		}
		else
		{
			Log.logger.warn("No OpenCL device: computing without OpenCL");
		}
	}

	/** Whether the context has a device and is not released. */
	public boolean isReady()
	{
		return context != null;
	}

	public CLCommandQueue getQueue()
	{
		return queue;
	}

	/** The largest number of work items in a group on the device. */
	public int maxWorkGroupSize()
	{
		return (int) device.getMaxWorkGroupSize();
	}

	/** The count rounded up to a multiple of both the alignment and {@link #maxWorkGroupSize()} (powers of two). */
	public int alignedSize(final int alignment, final int count)
	{
		final int unit = Math.max(alignment, maxWorkGroupSize());
		return (count + unit - 1) / unit * unit;
	}

	/**
	 * The number of work items to run for a count of values: the count rounded up to a multiple of
	 * the kernel's work group size (the device's largest while the program is not compiled).
	 */
	public int workItems(final ClKernel kernel, final int count)
	{
		final CLKernel built = compiled(kernel.getName());
		final int group = built == null ? maxWorkGroupSize() : (int) built.getWorkGroupSize(device);
		return (count + group - 1) / group * group;
	}

	/** Adds the macro {@code name} with the value to the program's text. */
	public void define(final String name, final String value)
	{
		defines.add("#define " + name + " " + value + "\n");
	}

	/** Adds a header: the resource's text goes before the sources. */
	public void addInclude(final String resource)
	{
		includes.add(read(resource));
	}

	/** Adds a source: the text of the resource (a name relative to this class's package). */
	public void addSource(final String resource)
	{
		sources.add(read(resource));
	}

	/**
	 * Adds a source from a file; when there is no such file, from the resource on the class path
	 * whose name is the file's path relative to the working folder (the program's own kernels).
	 */
	public void addSource(final Path file)
	{
		if (Files.isRegularFile(file))
		{
			try
			{
				addText(Files.readString(file, StandardCharsets.UTF_8) + "\n");
			}
			catch (final IOException e)
			{
				Log.logger.error("Can't read the OpenCL source " + file + ": " + e.getMessage());
			}
			return;
		}
		final Path relative = Paths.get(System.getProperty("user.dir")).toAbsolutePath().relativize(file.toAbsolutePath());
		addText(read("/" + relative.toString().replace(File.separatorChar, '/')));
	}

	/** Adds a source's text, unless the same text was added already (a program built again takes it once). */
	private void addText(final String text)
	{
		if (!sources.contains(text))
		{
			sources.add(text);
		}
	}

	private static String read(final String resource)
	{
		try (InputStream in = ClContext.class.getResourceAsStream(resource))
		{
			if (in == null)
			{
				Log.logger.error("No OpenCL source " + resource);
				return "";
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8) + "\n";
		}
		catch (final IOException e)
		{
			Log.logger.error("Can't read the OpenCL source " + resource + ": " + e.getMessage());
			return "";
		}
	}

	/** Drops the macros, headers and sources added so far. */
	public void resetSources()
	{
		defines.clear();
		includes.clear();
		sources.clear();
	}

	/**
	 * Builds the program from the macros, headers and sources added, in that order.
	 *
	 * @param name the program's name, for the messages
	 * @return the program; null when it can't be built (the build log is logged)
	 */
	public CLProgram compile(final String name)
	{
		if (!isReady())
		{
			return null;
		}
		final String text = String.join("", defines) + String.join("", includes) + String.join("", sources);
		final CLProgram built = context.createProgram(text);
		try
		{
			built.build();
		}
		catch (final CLException e)
		{
			Log.logger.error("Can't build the OpenCL program " + name + ": " + e.getMessage());
			built.release();
			return null;
		}
		program = built;
		compiled = program.createCLKernels();
		return program;
	}

	/**
	 * Same as {@link #compile(String)}.
	 *
	 * @return whether the program was built
	 */
	public boolean build(final String name)
	{
		return compile(name) != null;
	}

	/** The program that {@link #compile(String)} built; null when none was built since the last {@link #close()}. */
	public CLProgram buildProgram()
	{
		return program;
	}

	/**
	 * The kernel of that name: of the compiled program, or of the program compiled next when none is.
	 *
	 * @return the kernel; null when the compiled program has no kernel of that name
	 */
	public ClKernel kernel(final String name)
	{
		if (program != null && !compiled.containsKey(name))
		{
			return null;
		}
		return kernels.computeIfAbsent(name, n -> new ClKernel(this, n));
	}

	/** Same as {@link #kernel(String)}. */
	public ClKernel getKernel(final String name)
	{
		return kernel(name);
	}

	/**
	 * The number of work items to run for a count of values with the kernel (see
	 * {@link #workItems(ClKernel, int)}).
	 */
	public int getWorkGroupSize(final ClKernel kernel, final int count)
	{
		return workItems(kernel, count);
	}

	/** The OpenCL kernel of that name in the compiled program; null when there is none. */
	CLKernel compiled(final String name)
	{
		return compiled.get(name);
	}

	/**
	 * A buffer of {@code count} elements of {@code components} values of the type, in the device's
	 * memory and in the host's.
	 *
	 * @param type {@link ClConstants#CL_UCHAR}, {@link ClConstants#CL_INT} or {@link ClConstants#CL_FLOAT}
	 * @param flags how kernels use the buffer
	 */
	public ClBuffer createBuffer(final int count, final int type, final int components, final CLMemory.Mem flags)
	{
		return add(count * components * ClConstants.sizeOf(type), type, flags);
	}

	/** Same as {@link #createBuffer(int, int, int, CLMemory.Mem)}, with the flags given as an array (their first). */
	public ClBuffer createBufferWithFlags(final int count, final int type, final int components, final CLMemory.Mem[] flags)
	{
		return createBuffer(count, type, components, flags[0]);
	}

	/** A buffer of {@code count} records of {@code recordSize} bytes each; its host copy shows the bytes. */
	public ClBuffer createBuffer(final int count, final int recordSize, final CLMemory.Mem flags)
	{
		return add(count * recordSize, ClConstants.CL_UCHAR, flags);
	}

	/** Same as {@link #createBuffer(int, int, int, CLMemory.Mem)}, and its zeroed host copy is written to the device. */
	public ClBuffer createTypedBuffer(final int count, final int type, final int components, final CLMemory.Mem flags)
	{
		final ClBuffer buffer = createBuffer(count, type, components, flags);
		sync(buffer, true);
		return buffer;
	}

	/** A buffer of records whose fields the host writes one by one: its host copy shows the bytes. */
	public ClBuffer createStructBuffer(final int count, final int type, final int components, final CLMemory.Mem flags)
	{
		return add(count * components * ClConstants.sizeOf(type), ClConstants.CL_UCHAR, flags);
	}

	private ClBuffer add(final int bytes, final int type, final CLMemory.Mem flags)
	{
		if (!isReady())
		{
			throw new ClException("No OpenCL device for a buffer of " + bytes + " bytes", null);
		}
		final CLBuffer<ByteBuffer> memory;
		try
		{
			memory = context.createByteBuffer(bytes, flags);
		}
		catch (final CLException e)
		{
			throw new ClException("Can't make a buffer of " + bytes + " bytes: " + e.getMessage(), e);
		}
		final ClBuffer buffer = new ClBuffer(memory, type);
		buffers.add(buffer);
		return buffer;
	}

	/** Frees the buffer (nothing for null). */
	public void free(final ClBuffer buffer)
	{
		if (buffer != null && buffers.remove(buffer))
		{
			buffer.buffer.release();
		}
	}

	/** Keeps the buffer among those the context frees in {@link #close()}. */
	public void register(final ClBuffer buffer)
	{
		if (buffer != null && !buffers.contains(buffer))
		{
			buffers.add(buffer);
		}
	}

	/** Same as {@link #free(ClBuffer)}. */
	public void release(final ClBuffer buffer)
	{
		free(buffer);
	}

	/**
	 * Writes the buffer's host copy to the device.
	 *
	 * @return whether it was written: false for no buffer or when the device refused it
	 */
	public boolean upload(final ClBuffer buffer, final boolean blocking)
	{
		if (buffer == null || !isReady())
		{
			return false;
		}
		try
		{
			sync(buffer, blocking);
			return true;
		}
		catch (final CLException e)
		{
			Log.logger.error("Can't write a buffer to the OpenCL device: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Reads the buffer's values from the device into its host copy, for the host to read them.
	 *
	 * @return whether they were read: false for no buffer or no device, or when the device refused it
	 */
	public boolean ensure(final ClBuffer buffer, final boolean blocking)
	{
		if (buffer == null || !isReady())
		{
			return false;
		}
		try
		{
			transfer(buffer, blocking);
			return true;
		}
		catch (final CLException e)
		{
			Log.logger.error("Can't read a buffer from the OpenCL device: " + e.getMessage());
			return false;
		}
	}

	/** Same as {@link #transfer(ClBuffer, boolean)}. */
	public void download(final ClBuffer buffer, final boolean blocking)
	{
		transfer(buffer, blocking);
	}

	/** Same as {@link #finishQueue()}. */
	public void finish()
	{
		finishQueue();
	}

	/**
	 * Writes a transform for the kernels: its 4 x 4 matrix row by row, then the matrix of its inverse,
	 * then its scale (33 floats). No transform (null) is the identity.
	 */
	public static void putTransform(final FloatBuffer buffer, final Matrix4d transform)
	{
		final Matrix4d matrix = new Matrix4d();
		matrix.setIdentity();
		if (transform != null)
		{
			matrix.set(transform);
		}
		final Matrix4d inverse = new Matrix4d(matrix);
		inverse.invert();
		for (final Matrix4d m : new Matrix4d[] { matrix, inverse })
		{
			for (int row = 0; row < 4; row++)
			{
				for (int column = 0; column < 4; column++)
				{
					buffer.put((float) m.getElement(row, column));
				}
			}
		}
		buffer.put((float) matrix.getScale());
	}

	/** Writes the buffer's host copy to the device. */
	public void sync(final ClBuffer buffer, final boolean blocking)
	{
		queue.putWriteBuffer(buffer.buffer, blocking);
	}

	/** Reads the buffer from the device into its host copy. */
	public void transfer(final ClBuffer buffer, final boolean blocking)
	{
		queue.putReadBuffer(buffer.buffer, blocking);
	}

	/** Waits until the device has done all that was queued. */
	public void finishQueue()
	{
		queue.finish();
	}

	/** Frees the program, its kernels and the buffers, and drops the sources: the next program starts afresh. */
	public void close()
	{
		for (final ClBuffer buffer : new ArrayList<>(buffers))
		{
			free(buffer);
		}
		if (program != null)
		{
			program.release();
		}
		program = null;
		compiled = new HashMap<>();
		kernels.clear();
		resetSources();
	}

	/** Frees everything: the context can't be used after this. */
	public void release()
	{
		if (isReady())
		{
			close();
			context.release();
			context = null;
		}
	}
}
