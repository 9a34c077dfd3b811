package unnamed;

/**
 * Where a drag in a view starts: the pixel pressed and what of the scene lies under it (see
 * {@link ColumnConfig#pickTool(PickTarget)}).
 */
public class PickTarget {

	private final int x;
	private final int y;
	private final PickResult hit;

	/**
	 * @param x   the pixel's column
	 * @param y   the pixel's row
	 * @param hit what the pick ray through the pixel hits; null for nothing
	 */
	public PickTarget(int x, int y, PickResult hit) {
		this.x = x;
		this.y = y;
		this.hit = hit;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** What lies under the pixel; null when nothing does. */
	public PickResult getHit() {
		return hit;
	}
}
