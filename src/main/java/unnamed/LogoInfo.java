package unnamed;

/**
 * The logo image of a site's entry: a file in the entry's folder.
 */
public interface LogoInfo {

	/** The logo's file name, relative to the entry's folder. */
	String getFileName();
}
