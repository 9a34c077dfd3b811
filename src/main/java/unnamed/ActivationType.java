package unnamed;

/**
 * The editions a licence activates: standard, expert and Discover+, the customer's standard and
 * advanced ones, and distributor; undefined before an activation.
 */
public enum ActivationType {
	UNDEFINED,
	STANDARD,
	EXPERT,
	DISCOVERPLUS,
	EDFSTANDARD,
	EDFAVANCEE,
	DISTRIB;

	/** The edition's name as the feature reports show and take it. */
	public String getLabel() {
		return name();
	}
}
