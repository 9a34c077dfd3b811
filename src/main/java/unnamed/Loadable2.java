package unnamed;

/**
 * A point cloud that is being loaded for the scene: the document it fills, once it is ready.
 */
public interface Loadable2 {

	/** Whether the document is loaded. */
	boolean isReady();

	/** The document; null before it is loaded. */
	Document3D getDocument();

	/** Stops loading and drops what was loaded. */
	void release();

	/**
	 * The token of the loading session that the program was started with (the system property
	 * {@code loadable.token}); null for a plain start.
	 */
	static String getToken() {
		return System.getProperty("loadable.token");
	}
}
