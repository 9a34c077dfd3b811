package unnamed;

/**
 * A copy of a point of a point cloud that stays when the node it was read from drops its
 * points ({@link Key#release()}).
 */
public class PageProxy extends Page {

	/**
	 * @param page the point to copy
	 */
	public PageProxy(Page page) {
		super(page.getId(), page.getX(), page.getY(), page.getZ(), page.getRgb(), page.getIntensity());
	}
}
