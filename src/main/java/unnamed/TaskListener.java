package unnamed;

/**
 * Hears what happens to the tasks it is given to (see {@link ProgressWorker#addListener}): a task
 * started, paused, stopped, completed, failed, moved on or was cancelled. The events of the task
 * are passed on under these names; their properties hold the task under {@code task}.
 */
public interface TaskListener extends TaskEventListener {
	void onStart(TaskEvent event);

	void onPause(TaskEvent event);

	void onStop(TaskEvent event);

	void onTaskCompleted(TaskEvent event);

	void onTaskFailed(TaskEvent event);

	void onProgress(TaskEvent event);

	void onCancel(TaskEvent event);

	@Override
	default void progressChanged(TaskEvent event) {
		onProgress(event);
	}

	@Override
	default void taskChanged(TaskEvent event) {
		onProgress(event);
	}

	@Override
	default void titleChanged(TaskEvent event) {
		onProgress(event);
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
