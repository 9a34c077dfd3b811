package unnamed;

/**
 * Times the task of a marker tool: {@link #start()} marks when it begins, {@link #stop()} logs how
 * long it took, under the task's name.
 */
public class TaskMonitor {

	private final MarkerTool owner;
	private final String name;

	/** When the task started, in milliseconds; negative while it does not run. */
	private long started = -1;

	/**
	 * @param owner the tool whose task it is
	 * @param name  the name of the task
	 */
	public TaskMonitor(MarkerTool owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/** The task begins. */
	public void start() {
		started = System.currentTimeMillis();
		Log.logger.debug(owner.getName() + ": " + name + " started");
	}

	/** The task ends: logs how long it took (nothing when it was not started). */
	public void stop() {
		if (started < 0) {
			return;
		}
		Log.logger.debug(ElapsedFormatter.format(owner.getName() + ": " + name + " took ", started));
		started = -1;
	}
}
