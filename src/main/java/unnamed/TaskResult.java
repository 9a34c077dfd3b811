package unnamed;

/** How a task that runs in the background ended. */
public enum TaskResult {
	/** It did its work. */
	SUCCESS,
	/** It failed or was refused. */
	FAILED,
	/** It had nothing to do and did not run. */
	SKIPPED
}
