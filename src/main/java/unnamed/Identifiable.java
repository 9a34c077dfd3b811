package unnamed;

/**
 * A component that registers with the application (see {@link AppContext#register(Object)}) to be
 * told of its events, and unregisters when it goes away.
 */
public interface Identifiable {

	/**
	 * Hears of a change of a scene item. A component that shows items overrides it; the others let
	 * the change pass.
	 *
	 * @param event the change
	 */
	default void onModelEvent(ModelEvent event) {
	}
}
