package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of every control, kept apart from the controls so that an interface can give them
 * listeners.
 */
public final class ListenerRegistry {

	private static final Map<Object, List<EventHandler>> LISTENERS = new IdentityHashMap<>();

	private ListenerRegistry() {
	}

	public static synchronized void add(Object source, EventHandler handler) {
		LISTENERS.computeIfAbsent(source, s -> new ArrayList<>()).add(handler);
	}

	public static synchronized void remove(Object source, EventHandler handler) {
		List<EventHandler> handlers = LISTENERS.get(source);
		if (handlers != null) {
			handlers.remove(handler);
			if (handlers.isEmpty()) {
				LISTENERS.remove(source);
			}
		}
	}

	public static synchronized void clear(Object source) {
		LISTENERS.remove(source);
	}

	/** A copy of the source's listeners, in the order they were added. */
	public static synchronized List<EventHandler> listeners(Object source) {
		List<EventHandler> handlers = LISTENERS.get(source);
		return handlers != null ? new ArrayList<>(handlers) : new ArrayList<>();
	}
}
