package unnamed;

/**
 * The kind of release a project is published as; {@link #NONE} until one is chosen.
 */
public enum PatchType {
	NONE("None"),
	FULL("Full release"),
	UPDATE("Update"),
	FIX("Fix");

	private final String label;

	PatchType(String label) {
		this.label = label;
	}

	/** The kind's name as the publish dialog lists it. */
	public String getLabel() {
		return Messages.get(label);
	}
}
