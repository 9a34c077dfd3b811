package unnamed;

import geometry.Displacement;
import geometry.Rotation;

import org.jogamp.vecmath.Point3d;

/**
 * The projection of a 3D view as seen from a project: where the eye stands in the project's
 * coordinates, the view's horizontal field of view and the distance to the point it looks at.
 */
public class ProjectionLayer {

	private final Displacement displacement;
	private final double fieldOfView;
	private final double viewDistance;

	/**
	 * @param displacement the eye's position from the project's origin
	 * @param fieldOfView  the horizontal view angle, in radians
	 * @param viewDistance the distance from the eye to the point the view looks at
	 */
	public ProjectionLayer(Displacement displacement, double fieldOfView, double viewDistance) {
		this.displacement = displacement;
		this.fieldOfView = fieldOfView;
		this.viewDistance = viewDistance;
	}

	/** The eye's position from the project's origin. */
	public Displacement getDisplacement() {
		return new Displacement(displacement);
	}

	/**
	 * The pixels that one unit of length takes at the point the view looks at, in a view the
	 * given number of pixels wide.
	 */
	public double scaleFor(int width) {
		return width / (2.0 * viewDistance * Math.tan(0.5 * fieldOfView));
	}

	/** The same projection with the eye moved by a transform (into another project's coordinates). */
	public ProjectionLayer transformed(Rotation transform) {
		Point3d eye = new Point3d(displacement);
		transform.transform(eye);
		return new ProjectionLayer(new Displacement(eye), fieldOfView, viewDistance);
	}
}
