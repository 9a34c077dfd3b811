package unnamed;

import java.util.EventObject;

/**
 * What a task scheduler tells its log listeners: its properties (the scheduler, the event, the
 * status, the index of the current task, the progress and the task).
 */
public class LogEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public LogEvent(PropertyMap properties) {
		super(properties);
	}

	public PropertyMap getProperties() {
		return (PropertyMap) getSource();
	}

	/** The names of the scheduler's events, by their number ({@link TaskScheduler#EVENT_START}...). */
	private static final String[] EVENT_NAMES = { "start", "stop", "pause", "resume", "progress", "done", "failed",
			"cancel", "skip" };

	/** @return what happened, in a word: the name of the scheduler's event */
	public String getText() {
		Object event = getProperties().get("event");
		int number = event instanceof Integer ? (Integer) event : 0;
		return number >= 1 && number <= EVENT_NAMES.length ? EVENT_NAMES[number - 1] : String.valueOf(event);
	}

	/** @return whether the scheduler has finished all its tasks with this event */
	public boolean isFinal() {
		return Integer.valueOf(TaskScheduler.STATUS_FINISHED).equals(getProperties().get("status"));
	}
}
