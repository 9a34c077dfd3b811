/*
 * A Point3d marked as a Position; the getX, getY and getZ it inherits from Tuple3d meet that
 * interface.
 */
package geometry;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A double-precision point in 3D space.
 */
public class PointD extends Point3d implements Position {

	private static final long serialVersionUID = 1L;

	public PointD() {
		super();
	}

	public PointD(double x, double y, double z) {
		super(x, y, z);
	}

	/**
	 * Reads x, y and z from the array's first three elements.
	 */
	public PointD(double[] p) {
		super(p);
	}

	public PointD(Tuple3d t1) {
		super(t1);
	}

	public PointD(Tuple3f t1) {
		super(t1);
	}
}
