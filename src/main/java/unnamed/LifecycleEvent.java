package unnamed;

import java.util.EventObject;

/**
 * A step of a component's life ({@link LifecycleListener}); the source is the component.
 */
public class LifecycleEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public LifecycleEvent(Object source) {
		super(source);
	}
}
