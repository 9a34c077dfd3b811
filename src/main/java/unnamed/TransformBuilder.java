package unnamed;

import geometry.Rotation;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Builds a placement (a {@link Rotation} with its translation) from a position and two axes: the
 * third axis is the cross product of the first two, so the axes make a right-handed frame.
 */
public class TransformBuilder {

	private final Vector3d position = new Vector3d();
	private final Vector3d xAxis = new Vector3d(1.0, 0.0, 0.0);
	private final Vector3d yAxis = new Vector3d(0.0, 1.0, 0.0);

	/** Where the placement puts the origin. */
	public void setPosition(Tuple3d position) {
		this.position.set(position);
	}

	/**
	 * Sets the x and y axes of the placement (they are made unit length; y is made perpendicular to x).
	 *
	 * @param flipX whether the x axis points the other way
	 * @param flipY whether the y axis points the other way
	 */
	public void setAxes(Tuple3d x, Tuple3d y, boolean flipX, boolean flipY) {
		xAxis.set(x);
		xAxis.normalize();
		if (flipX)
			xAxis.negate();
		Vector3d along = new Vector3d(xAxis);
		along.scale(xAxis.dot(new Vector3d(y)));
		yAxis.set(y);
		yAxis.sub(along);
		yAxis.normalize();
		if (flipY)
			yAxis.negate();
	}

	/** The placement: the axes as its columns and the position as its translation. */
	public Rotation toRotation() {
		Vector3d zAxis = new Vector3d();
		zAxis.cross(xAxis, yAxis);
		Rotation r = new Rotation();
		r.setIdentity();
		r.m00 = xAxis.x; r.m01 = yAxis.x; r.m02 = zAxis.x; r.m03 = position.x;
		r.m10 = xAxis.y; r.m11 = yAxis.y; r.m12 = zAxis.y; r.m13 = position.y;
		r.m20 = xAxis.z; r.m21 = yAxis.z; r.m22 = zAxis.z; r.m23 = position.z;
		return r;
	}
}
