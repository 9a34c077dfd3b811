package unnamed;

import java.util.EventObject;

/**
 * What a panel tells its {@link PanelListener}s: the panel is the event's source.
 */
public class PanelEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public PanelEvent(Object panel) {
		super(panel);
	}
}
