package unnamed;

import java.util.EventObject;

/**
 * What a task tells its listeners: its properties, among them the task itself.
 */
public class TaskEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public TaskEvent(PropertyMap properties) {
		super(properties);
	}

	public PropertyMap getProperties() {
		return (PropertyMap) getSource();
	}

	/** Same as {@link #getProperties()}: the values of the event, the task among them. */
	public PropertyMap getContext() {
		return getProperties();
	}
}
