package app.device;

/**
 * The element types of OpenCL buffers ({@link ClContext#createBuffer(int, int, int, com.jogamp.opencl.CLMemory.Mem)}),
 * with OpenCL's codes for the channel types of the same size.
 */
public final class ClConstants
{
	/** unsigned 8-bit integers (OpenCL's CL_UNSIGNED_INT8) */
	public static final int CL_UCHAR = 0x10DA;
	/** signed 32-bit integers (OpenCL's CL_SIGNED_INT32) */
	public static final int CL_INT = 0x10DC;
	/** 32-bit floats (OpenCL's CL_FLOAT) */
	public static final int CL_FLOAT = 0x10DE;

	private ClConstants()
	{
	}

	/** The number of bytes of one element of the type. */
	public static int sizeOf(final int type)
	{
		return type == CL_UCHAR ? 1 : 4;
	}
}
