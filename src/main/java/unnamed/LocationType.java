package unnamed;

/**
 * Where a path chosen in a {@link PathSelectionPanel} lies: below the application's folder, below
 * the project's folder, or anywhere the user typed or chose.
 */
public enum LocationType {
	/** below the application's folder */
	APPLICATION,
	/** below the project's folder */
	PROJECT,
	/** a path of the user's own */
	CUSTOM
}
