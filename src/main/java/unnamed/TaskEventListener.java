package unnamed;

import java.util.EventListener;

/**
 * Hears the changes of a {@link ProgressWorker}: start, progress, title, pause and resume, cancel and end.
 */
public interface TaskEventListener extends EventListener {
	void taskStarted(TaskEvent event);

	void progressChanged(TaskEvent event);

	void taskChanged(TaskEvent event);

	void titleChanged(TaskEvent event);

	void taskPaused(TaskEvent event);

	void taskResumed(TaskEvent event);

	void taskCancelled(TaskEvent event);

	void taskDone(TaskEvent event);
}
