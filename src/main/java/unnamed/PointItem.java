package unnamed;

import java.awt.geom.Point2D;

/** An item over the picture that is set by a point: it follows the pointer and takes the clicks. */
public abstract class PointItem extends ViewItem {

	/** @param point the point of the picture under the pointer */
	public abstract void setHover(Point2D point);

	/** @param point the point of the picture clicked on (the picked item only) */
	public abstract void click(Point2D point);
}
