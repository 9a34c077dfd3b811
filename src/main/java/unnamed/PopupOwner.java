package unnamed;

/**
 * The owner of an {@link OwnedPopupMenu}: it shows one popup at a time; once its popup has gone,
 * what the popup held is released.
 */
abstract class PopupOwner {

	/** The popup that shows; null while none does. */
	OwnedPopupMenu popup;

	/**
	 * Takes the owner off its popup.
	 *
	 * @param owner the owner whose popup has gone
	 * @return the owner, to release what the popup held
	 */
	static PopupOwner detach(PopupOwner owner) {
		owner.popup = null;
		return owner;
	}

	/** Releases what the popup held. */
	abstract void release();
}
