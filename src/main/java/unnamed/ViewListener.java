package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of a view's state (see {@link ViewEvent}). A listener overrides either
 * method: {@link #onViewEvent(ViewEvent)} passes the event on to
 * {@link #onStateChanged(ViewEvent)}, which ignores it unless overridden.
 */
public interface ViewListener extends EventListener {

	default void onViewEvent(ViewEvent event) {
		onStateChanged(event);
	}

	default void onStateChanged(ViewEvent event) {
	}

	/**
	 * Hears of a change of an item of the scene the view shows; ignored unless overridden.
	 *
	 * @param event the change
	 */
	default void onSceneEvent(ModelEvent event) {
	}
}
