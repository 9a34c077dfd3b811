package unnamed;

import geometry.Displacement;
import geometry.Point3;

/** Where a drop on a view points into the scene: the ray through the pixel dropped on. */
public class DropPoint {

	/** Where the ray starts (the eye), in world coordinates. */
	public final Point3 origin;
	/** The direction of the ray. */
	public final Displacement direction;
	/** The point on the ray at the distance asked for. */
	public final Point3 position;

	public DropPoint(Point3 origin, Displacement direction, Point3 position) {
		this.origin = origin;
		this.direction = direction;
		this.position = position;
	}
}
