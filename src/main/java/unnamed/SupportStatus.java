package unnamed;

/**
 * Where the user's support stands, as a problem report names it ({@link SupportReporter}).
 */
public enum SupportStatus {
	/** Nothing is known of the user's support. */
	UNDEFINED("undefined");

	private final String label;

	SupportStatus(String label) {
		this.label = label;
	}

	/** The status as a problem report names it. */
	public String getLabel() {
		return label;
	}
}
