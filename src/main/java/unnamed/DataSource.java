package unnamed;

import java.awt.event.ActionEvent;

/**
 * The data of a project's store as a source of views ({@link DataRow#getSource()}): the context of its
 * item tree, whose target is the tree's root item, and whether the views take it as their data now.
 * A callback set on it is told when it is switched on or off.
 */
public class DataSource {

	private final DataRow row;
	private boolean active;
	private Callback callback;

	/** @param row the data of the store */
	public DataSource(DataRow row) {
		this.row = row;
	}

	/**
	 * Switches the source on or off; the callback, if one is set, is told of a change.
	 *
	 * @param active whether the views take the source as their data
	 */
	public void setActive(boolean active) {
		boolean changed = this.active != active;
		this.active = active;
		if (changed && callback != null) {
			callback.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, active ? "active" : "inactive"));
		}
	}

	/** Whether the views take the source as their data. */
	public boolean isActive() {
		return active;
	}

	/** The context of the item tree: its target is the tree's root item. */
	public Context getContext() {
		Context context = new Context();
		context.setTarget(row.getRoot());
		return context;
	}

	/** @param callback what is told when the source is switched on or off; null for nothing */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
