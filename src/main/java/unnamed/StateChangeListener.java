package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of a view's state (see {@link ColumnConfig#addStateChangeListener}).
 */
public interface StateChangeListener extends EventListener {

	/**
	 * @param change what changed
	 */
	void onStateChanged(StateChange change);
}
