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
}
