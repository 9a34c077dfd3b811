package unnamed;

/**
 * Stops a command-line tool ({@link ImageExporter}) with the reason that its input can't be used: no
 * folder given, a missing folder, nothing in it to work on. It keeps the loggers that were active
 * when a run began ({@link #snapshot()}), so that they can be put back ({@link #restore(Logger2[])}).
 */
public class ToolException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** the loggers kept by the last {@link #restore(Logger2[])}; null before */
	private static Logger2[] saved;

	/**
	 * @param message why the tool stops
	 */
	public ToolException(String message) {
		super(message);
	}

	/** The loggers kept last; null when none were kept. */
	public static Logger2[] snapshot() {
		return saved;
	}

	/**
	 * Keeps the loggers.
	 *
	 * @param loggers the loggers to keep
	 */
	public static void restore(Logger2[] loggers) {
		saved = loggers;
	}
}
