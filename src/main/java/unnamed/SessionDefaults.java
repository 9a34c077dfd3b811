package unnamed;

/**
 * A shape that keeps the place the user gave it: once locked, later fits and rebuilds leave it
 * where it is.
 */
public interface SessionDefaults {

	/**
	 * While true, later fits and rebuilds leave the shape at the place the user gave it.
	 */
	void setLocked(boolean locked);
}
