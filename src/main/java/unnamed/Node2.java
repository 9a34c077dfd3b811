package unnamed;

import org.jogamp.vecmath.Tuple3d;

/**
 * A point taken from a point cloud for a fit or a pick: a copy of the cloud's point.
 */
public class Node2 extends Page {

	/** A copy of a point of the cloud. */
	public Node2(Page page) {
		super(page.getId(), page.getX(), page.getY(), page.getZ(), page.getRgb(), page.getIntensity());
	}

	/** A copy of a point of the cloud given as any object (it is a {@link Page}), for the makers of points that take one. */
	public Node2(Object page) {
		this((Page) page);
	}

	/** A point at a position, without colour. */
	public Node2(Tuple3d position) {
		super(-1, position.x, position.y, position.z, 0, 0);
	}
}
