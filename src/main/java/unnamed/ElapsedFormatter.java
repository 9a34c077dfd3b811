package unnamed;

/**
 * Time checkpoints for long jobs: {@link #mark(Boolean)} logs the time since the last checkpoint
 * (with the memory in use), {@link #update(boolean)} sets a new one, and {@link #format(String,
 * long)} writes the time a job took.
 */
public final class ElapsedFormatter {

	private static final long MEGABYTE = 1024L * 1024L;

	/** the time of the last checkpoint, in milliseconds */
	private static long last = System.currentTimeMillis();

	private ElapsedFormatter() {
	}

	/**
	 * Logs the time since the last checkpoint at debug level and makes now the checkpoint.
	 *
	 * @param withMemory whether to log the memory in use as well
	 */
	public static synchronized void mark(Boolean withMemory) {
		long now = System.currentTimeMillis();
		String line = "Step took " + (now - last) + " ms";
		if (Boolean.TRUE.equals(withMemory)) {
			Runtime runtime = Runtime.getRuntime();
			long used = (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE;
			line += ", memory in use " + used + " MB of " + runtime.maxMemory() / MEGABYTE + " MB";
		}
		Log.logger.debug(line);
		last = now;
	}

	/**
	 * Makes now the checkpoint.
	 *
	 * @param log whether to log the time since the last checkpoint first
	 */
	public static synchronized void update(boolean log) {
		long now = System.currentTimeMillis();
		if (log) {
			Log.logger.debug("Since the last step: " + (now - last) + " ms");
		}
		last = now;
	}

	/**
	 * @param label what the time is of, put before it
	 * @param start when the job started, in milliseconds
	 * @return the label followed by the time since the start, in days, hours, minutes and seconds
	 */
	public static String format(String label, long start) {
		return label + DateUtil.formatMilliseconds(System.currentTimeMillis() - start);
	}
}
