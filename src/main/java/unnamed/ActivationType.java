package unnamed;

/**
 * The editions a licence activates: standard, advanced and distributor; undefined before an
 * activation.
 */
public enum ActivationType {
	UNDEFINED,
	EDFSTANDARD,
	EDFAVANCEE,
	DISTRIB
}
