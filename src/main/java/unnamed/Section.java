package unnamed;

/**
 * The sections that the header of a module lists, in their order ({@link ModuleDescriptor}): its
 * name, its version and the path of its files; the path may be left out.
 */
public enum Section
{
	/** the module's name */
	name,

	/** the module's version */
	version,

	/** the path of the module's files */
	path
}
