package unnamed;

import java.util.EventListener;

/** Told when a {@link TransformPanel} has transformed the active object. */
public interface TransformListener extends EventListener {

	/**
	 * @param event the event, its source the panel
	 */
	void transformPerformed(TransformEvent event);
}
