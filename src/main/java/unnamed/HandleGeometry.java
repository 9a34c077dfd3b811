package unnamed;

import geometry.Displacement;
import geometry.Options;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;

/**
 * The geometry of a drag on a handle in a 3D view: the pick ray through the pixel where the
 * drag started, and the world points under the start and the current pixel on the plane
 * that faces the camera through the point it looks at.
 */
public class HandleGeometry {

	/** Where the pick ray starts: the eye, or the pixel in a parallel projection. */
	public final Point3 origin;

	/** Unit direction of the pick ray. */
	public final Displacement direction;

	/** Same as {@link #origin}. */
	public final Point3 rayOrigin;

	/** Same as {@link #direction}. */
	public final Displacement rayDirection;

	/** Unit direction the camera looks along. */
	public final Displacement viewDirection;

	/** The world point under the start pixel. */
	public final Point3 cursorPoint;

	private final Point3 end;

	/** A ray given by its origin and direction; both points are the origin. */
	public HandleGeometry(Options rayStart, Vector3 rayDirection) {
		this.origin = new Point3(rayStart);
		this.direction = new Displacement(rayDirection);
		this.direction.normalize();
		this.rayOrigin = this.origin;
		this.rayDirection = this.direction;
		this.viewDirection = this.direction;
		this.cursorPoint = new Point3(rayStart);
		this.end = this.cursorPoint;
	}

	/**
	 * The drag in the given view from the pixel {@code start} to the pixel {@code current}
	 * (the start alone when it is null). The points are world points; {@code frame} is the
	 * coordinate system of the dragged item, in which callers read them.
	 */
	public HandleGeometry(AppearanceFactory2 view, Point2 current, Point2 start, Converter frame) {
		this.origin = new Point3();
		this.direction = new Displacement();
		view.computeRay(start.x, start.y, origin, direction);
		this.rayOrigin = origin;
		this.rayDirection = direction;
		this.viewDirection = view.getViewDirection();
		Point3 target = new Point3(view.getEyePosition());
		target.scaleAdd(view.getViewDistance(), viewDirection, target);
		this.cursorPoint = onFacingPlane(origin, direction, target);
		if (current == null) {
			this.end = cursorPoint;
		} else {
			Point3 currentOrigin = new Point3();
			Displacement currentDirection = new Displacement();
			view.computeRay(current.x, current.y, currentOrigin, currentDirection);
			this.end = onFacingPlane(currentOrigin, currentDirection, target);
		}
	}

	/** Where the ray meets the plane through the target that faces the view direction. */
	private Point3 onFacingPlane(Point3 rayStart, Displacement rayDirection, Point3 target) {
		Point3 hit = VectorMath.projectOntoPlane(target, viewDirection, rayStart, rayDirection);
		return hit != null ? hit : new Point3(target);
	}

	public Point3 getStart() {
		return new Point3(cursorPoint);
	}

	public Point3 getEnd() {
		return new Point3(end);
	}

	/** The world point under the start pixel. */
	public Point3 axisPoint() {
		return new Point3(cursorPoint);
	}

	/** The world point under the current pixel. */
	public Point3 pipePoint() {
		return new Point3(end);
	}
}
