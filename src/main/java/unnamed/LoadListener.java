package unnamed;

import java.util.EventListener;

/**
 * Hears the objects of a list being loaded into a view, dropped from it, and the list being
 * filled anew (see {@link ContextConnector}).
 */
public interface LoadListener extends EventListener {

	/** An object was loaded: {@link LoadEvent#getItem()} is it. */
	void onLoad(LoadEvent e);

	/** The object loaded before was dropped: {@link LoadEvent#getItem()} is it. */
	void onUnload(LoadEvent e);

	/** The list was filled anew: no object is loaded. */
	void onReset(LoadEvent e);
}
