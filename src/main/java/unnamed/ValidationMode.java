package unnamed;

/**
 * How the documents saved to the shared store are validated (the setting that {@link Exporter}
 * reads): not at all, on request, or always.
 */
public enum ValidationMode {

	/** the documents are saved to the store as they are, without validation */
	DEFAULT,

	/** a document can be sent for validation instead of being saved to the store */
	VALIDATION,

	/** every document is sent for validation; none is saved to the store directly */
	MANDATORYVALIDATION
}
