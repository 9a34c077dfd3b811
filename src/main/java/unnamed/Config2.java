package unnamed;

/** Names of the flags a data format sets for the shapes it writes. */
public final class Config2 {

	/** Shapes are written short: their matrix and their sizes in place of their outline. */
	public static final String COMPACT = "compact";

	private Config2() {
	}
}
