package unnamed;

/**
 * The state of a background job generation: still current, superseded by a newer one, or
 * its thread interrupted.
 */
public enum JobState {
	JOB_ALIVE,
	JOB_CANCELLED,
	JOB_INTERRUPTED
}
