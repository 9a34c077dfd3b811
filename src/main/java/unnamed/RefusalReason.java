package unnamed;

/**
 * The state a document's validation is in, as {@link SaveDialog} writes it into the status line of
 * a saved document: sent for validation and waiting, or validated.
 */
public enum RefusalReason {

	/** the document waits for its validation */
	Pending,

	/** the document was validated */
	Validated
}
