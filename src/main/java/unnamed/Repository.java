package unnamed;

import java.nio.file.Path;

/**
 * The shared store of a class item's documents (see {@link ClassItem#getRepository()}): a folder with
 * one sub-folder for each kind of element it keeps (subscriptions, validation process), named by
 * the kind's table.
 */
public class Repository {

	private final Path root;

	public Repository(Path root) {
		this.root = root;
	}

	/**
	 * @param kind a kind of element of the store
	 * @return the folder that holds the documents of that kind
	 */
	public Path getLocation(ElementKind kind) {
		return root.resolve(kind.getTable().toLowerCase());
	}
}
