package unnamed;

/**
 * Hears what happens to the tasks it is given to (see {@link ProgressWorker#addListener}): a task
 * started, paused, stopped, completed, failed, moved on or was cancelled. The events of the task
 * are passed on under these names; their properties hold the task under {@code task}.
 */
public interface TaskListener extends TaskEventListener {
	/** The task started or resumed; by default {@link #onTaskStarted(TaskEvent)}. */
	default void onStart(TaskEvent event) {
		onTaskStarted(event);
	}

	/** The task paused; by default {@link #onTaskPaused(TaskEvent)}. */
	default void onPause(TaskEvent event) {
		onTaskPaused(event);
	}

	/** The task stopped; by default its result, {@link #onTaskResult(TaskEvent)}. */
	default void onStop(TaskEvent event) {
		onTaskResult(event);
	}

	/** The task completed; by default its result, {@link #onTaskResult(TaskEvent)}. */
	default void onTaskCompleted(TaskEvent event) {
		onTaskResult(event);
	}

	/** The task failed; by default its result, {@link #onTaskResult(TaskEvent)}. */
	default void onTaskFailed(TaskEvent event) {
		onTaskResult(event);
	}

	/** A task added to a track; a listener that shows the track overrides it. */
	default void onTrackAdded(TaskEvent event) {
		// the tracks are not followed by default
	}

	/** A task of a track was removed; a listener that shows the track overrides it. */
	default void onTrackRemoved(TaskEvent event) {
		// the tracks are not followed by default
	}

	/** A task of a track was updated; a listener that shows the track overrides it. */
	default void onTrackUpdated(TaskEvent event) {
		// the tracks are not followed by default
	}

	/** A session of tasks started; a listener that follows the sessions overrides it. */
	default void onSessionStart(TaskEvent event) {
		// the sessions are not followed by default
	}

	/** A session of tasks stopped; a listener that follows the sessions overrides it. */
	default void onSessionStop(TaskEvent event) {
		// the sessions are not followed by default
	}

	/** A playback of the tasks started; a listener that follows the playback overrides it. */
	default void onPlayStart(TaskEvent event) {
		// the playback is not followed by default
	}

	/** A playback of the tasks stopped; a listener that follows the playback overrides it. */
	default void onPlayStop(TaskEvent event) {
		// the playback is not followed by default
	}

	/** The task advanced; by default {@link #onTaskProgress(TaskEvent)}. */
	default void onProgress(TaskEvent event) {
		onTaskProgress(event);
	}

	/** The task was cancelled; by default its result, {@link #onTaskResult(TaskEvent)}. */
	default void onCancel(TaskEvent event) {
		onTaskResult(event);
	}

	/** The task started; a listener that follows the starts overrides it. */
	default void onTaskStarted(TaskEvent event) {
		// the starts are not followed by default
	}

	/** The task paused; a listener that follows the pauses overrides it. */
	default void onTaskPaused(TaskEvent event) {
		// the pauses are not followed by default
	}

	/** The task advanced; a listener that follows the progress overrides it. */
	default void onTaskProgress(TaskEvent event) {
		// the progress is not followed by default
	}

	/** The task stopped or was cancelled with what it reached; a listener that shows results overrides it. */
	default void onTaskResult(TaskEvent event) {
		// the results are not followed by default
	}

	/** The task changed (its title or state); by default {@link #onProgress(TaskEvent)}. */
	default void onTaskChanged(TaskEvent event) {
		onProgress(event);
	}

	@Override
	default void taskStarted(TaskEvent event) {
		onStart(event);
	}

	@Override
	default void progressChanged(TaskEvent event) {
		onProgress(event);
	}

	@Override
	default void taskChanged(TaskEvent event) {
		onTaskChanged(event);
	}

	@Override
	default void titleChanged(TaskEvent event) {
		onTaskChanged(event);
	}

	@Override
	default void taskPaused(TaskEvent event) {
		onPause(event);
	}

	@Override
	default void taskResumed(TaskEvent event) {
		onStart(event);
	}

	@Override
	default void taskCancelled(TaskEvent event) {
		onCancel(event);
	}

	@Override
	default void taskDone(TaskEvent event) {
		onTaskCompleted(event);
	}
}
