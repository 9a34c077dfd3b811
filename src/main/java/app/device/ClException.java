package app.device;

/**
 * An OpenCL operation of a {@link ClContext} that failed: there is no OpenCL device, or the device
 * refused it (out of memory, a bad argument).
 */
public class ClException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ClException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
