package unnamed;

import java.util.EventObject;

/** A transformation done from a {@link TransformPanel}: its source is the panel. */
public class TransformEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * @param source the panel
	 */
	public TransformEvent(Object source) {
		super(source);
	}
}
