package unnamed;

import java.util.EventListener;

/**
 * Listens for a changed file in a path panel. Panels call
 * {@link #fileChanged(FileChangeEvent)}; a listener overrides whichever of
 * the handler methods it uses, each one passing the event on to the next.
 */
public interface FileChangeListener extends EventListener {

	default void fileChanged(FileChangeEvent event) {
		onUpdate(event);
	}

	default void onUpdate(FileChangeEvent event) {
		onChange(event);
	}

	default void onChange(FileChangeEvent event) {
		onEvent(event);
	}

	/** The last handler of the chain: a listener that has nothing to do leaves it as is. */
	default void onEvent(FileChangeEvent event) {
	}
}
