package unnamed;

/**
 * Who defined a projection that an import offers (see {@link Projection}).
 */
public enum DefinitionType {

	/** a projection the user sets up: the import's own placement, with no rotation of its own */
	USER_DEFINED
}
