package unnamed;

/**
 * The actions that rows of a property page offer for their owner.
 */
public enum ActionKind implements ModelItem {
	/** Shows or hides the name of the item in the views. */
	SHOWNAME,
	/** Puts the page's groups back as a page first opens them. */
	LOCALIZE,
	/** Removes the item. */
	REMOVE
}
