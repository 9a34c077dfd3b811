package unnamed;

import geometry.Matrix42;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * The placement of a marker that stands for a view: its size along each axis, where it stands
 * and the direction its z axis points to (its y axis stays as upright as it can), as one matrix.
 */
public class ViewFactors {

	private final Vector3d size = new Vector3d(1.0, 1.0, 1.0);
	private final Vector3d direction = new Vector3d(0.0, 0.0, 1.0);
	private final Point3d position = new Point3d();

	/** The marker's size along its x, y and z axes. */
	public void setSize(Tuple3d size) {
		this.size.set(size);
	}

	/**
	 * @param direction where the marker's z axis points to
	 * @param position  where the marker stands
	 * @param reverse   whether it points the other way
	 * @param level     whether it is kept level: only the horizontal part of the direction counts
	 */
	public void setDirection(Vector3d direction, Tuple3d position, boolean reverse, boolean level) {
		this.direction.set(direction);
		if (level)
			this.direction.y = 0.0;
		if (reverse)
			this.direction.negate();
		this.position.set(position);
	}

	/** The matrix that scales, turns and moves the marker's own coordinates into the scene's. */
	public Matrix42 toMatrix() {
		Vector3d z = new Vector3d(direction);
		if (z.lengthSquared() == 0.0)
			z.set(0.0, 0.0, 1.0);
		z.normalize();
		Vector3d x = new Vector3d();
		x.cross(new Vector3d(0.0, 1.0, 0.0), z);
		if (x.lengthSquared() < 1.0e-12)
			x.set(1.0, 0.0, 0.0);
		x.normalize();
		Vector3d y = new Vector3d();
		y.cross(z, x);
		Matrix4d m = new Matrix4d();
		m.setIdentity();
		m.setColumn(0, x.x * size.x, x.y * size.x, x.z * size.x, 0.0);
		m.setColumn(1, y.x * size.y, y.y * size.y, y.z * size.y, 0.0);
		m.setColumn(2, z.x * size.z, z.y * size.z, z.z * size.z, 0.0);
		m.setColumn(3, position.x, position.y, position.z, 1.0);
		return new Matrix42(m);
	}
}
