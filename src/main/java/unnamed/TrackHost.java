package unnamed;

/**
 * The owner of a track's context menu ({@link TrackMenuProvider}): the source its menu items are
 * resolved for, the application whose selection the menu sets, and the view that shows the track
 * again when its tasks change.
 */
public interface TrackHost {
	/** The source that the externally resolved menu items are looked up for. */
	Object getSource();

	/** The application whose selection the menu's items set. */
	AppContext3 getMenuHost();

	/**
	 * Shows the track again: one of its tasks was added, removed or updated.
	 *
	 * @param track the track
	 */
	void refreshTrack(DocumentState track);
}
