package unnamed;

/**
 * A search of the scene's items.
 */
public class Query {

	/** The most items a search returns. */
	public static int queryLimit = 1000;
}
