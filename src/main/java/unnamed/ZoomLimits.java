package unnamed;

/**
 * The two zoom levels of the tile pyramids that exports are made to: the first level and the
 * last (finer) one. Levels count from 1.
 */
public final class ZoomLimits {

	private static final int[] limits = { 1, 1 };

	private ZoomLimits() {
	}

	/** The last level if {@code last}, else the first. */
	public static int getLimit(boolean last) {
		return limits[last ? 1 : 0];
	}

	/** Sets the last level if {@code last}, else the first. */
	public static void setLimit(boolean last, int level) {
		limits[last ? 1 : 0] = level;
	}

	/** Same as {@link #getLimit(boolean)}. */
	public static int get(boolean last) {
		return getLimit(last);
	}

	/** Same as {@link #setLimit(boolean, int)}. */
	public static void set(boolean last, Integer level) {
		setLimit(last, level.intValue());
	}
}
