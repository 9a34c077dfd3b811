package unnamed;

/**
 * Where a project stands on its way to being published: changed since its last build, built
 * (compiled) or published.
 */
public enum PublishState {
	DESIGN("In design"),
	COMPILED("Compiled"),
	PUBLISHED("Published");

	private final String label;

	PublishState(String label) {
		this.label = label;
	}

	/** The state as the publish dialog shows it. */
	public String getLabel() {
		return Messages.get(label);
	}
}
