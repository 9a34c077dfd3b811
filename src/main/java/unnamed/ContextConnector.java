package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects the application's object list with the windows that show the chosen object: the list
 * tells it which object is loaded, dropped, or that the list was filled anew, and it tells each
 * {@link LoadListener} added to it.
 */
public class ContextConnector {

	private final List<LoadListener> listeners = new CopyOnWriteArrayList<>();
	private Object loaded;

	public void addListener(LoadListener listener) {
		listeners.add(listener);
	}

	/** Loads the object: the object loaded before is dropped first. */
	public void load(Object item) {
		if (loaded != null) {
			unload();
		}
		loaded = item;
		LoadEvent event = new LoadEvent(this, item);
		for (LoadListener listener : listeners) {
			listener.onLoad(event);
		}
	}

	/** Drops the object loaded, if any. */
	public void unload() {
		if (loaded == null) {
			return;
		}
		LoadEvent event = new LoadEvent(this, loaded);
		loaded = null;
		for (LoadListener listener : listeners) {
			listener.onUnload(event);
		}
	}

	/** The list was filled anew: the object loaded is dropped and the listeners start afresh. */
	public void reset() {
		unload();
		LoadEvent event = new LoadEvent(this, null);
		for (LoadListener listener : listeners) {
			listener.onReset(event);
		}
	}
}
