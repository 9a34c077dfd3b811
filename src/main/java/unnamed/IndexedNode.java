package unnamed;

/**
 * A point taken from a point cloud that keeps the cloud's id of it, for the images that tell which
 * point each pixel shows.
 */
public class IndexedNode extends Node2 {

	/** @param point the cloud's point (a {@link Page}) */
	public IndexedNode(Object point) {
		super((Page) point);
	}
}
