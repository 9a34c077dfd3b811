package unnamed;

/**
 * Hears of what happens to a docked view ({@link DockableView}): it is set up, attached to or
 * detached from a station, moved, resized, focused, selected, hidden or shown, closed or opened,
 * dragged, renamed, sorted, dropped, marked changed or saved, stored, read back or reset. Each event
 * names the item it concerns ({@link DockEvent#getItem()}).
 */
public interface DockStateListener {

	void onDockInit(DockEvent e);

	void onDockDetach(DockEvent e);

	void onDockAttach(DockEvent e);

	void onDockMove(DockEvent e);

	void onDockResize(DockEvent e);

	/** The item was focused: the view that shows it comes to the front. */
	void onDockFocus(DockEvent e);

	/** The item was selected. */
	void onDockSelect(DockEvent e);

	void onDockHide(DockEvent e);

	void onDockShow(DockEvent e);

	void onDockClose(DockEvent e);

	void onDockOpen(DockEvent e);

	void onDockDrag(DockEvent e);

	void onDockRename(DockEvent e);

	void onDockSort(DockEvent e);

	void onDockDrop(DockEvent e);

	void onDockDirty(DockEvent e);

	void onDockClean(DockEvent e);

	void onDockSave(DockEvent e);

	void onDockLoad(DockEvent e);

	void onDockReset(DockEvent e);
}
