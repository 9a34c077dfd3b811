package image;

import unnamed.EntryView;
import unnamed.WidgetFactory;

/**
 * What was done to an item: its images read again ({@link #RELOAD}), or a shared document created,
 * changed, validated, refused or deleted. For a document the user is told in an entry of the
 * program's notifications ({@link #create(Object)}).
 */
public enum ActionType {
	/** The item's images were written again and are read anew. */
	RELOAD("Reloaded"),
	/** A document was created. */
	CREATION("Created"),
	/** A document was changed. */
	MODIFICATION("Modified"),
	/** A document was deleted. */
	DELETION("Deleted"),
	/** The validation of a document was finished: it is valid. */
	FINALIZE_VALIDATION("Validated"),
	/** The validation of a document was finished: it was refused. */
	FINALIZE_REFUSAL("Refused"),
	/** The refusal of a document was sent to its owner. */
	REFUSAL_IS_SENT("Refusal sent");

	/** what the action is called in a notification */
	private final String label;

	ActionType(String label) {
		this.label = label;
	}

	/**
	 * The notification that tells of this action done to a document.
	 *
	 * @param document the document
	 * @return the notification's entry, keyed by the action
	 */
	public EntryView create(Object document) {
		return WidgetFactory.newWidget(name(), label + ": " + document, null);
	}
}
