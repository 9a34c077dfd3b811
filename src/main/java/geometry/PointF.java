/*
 * A Point3f subtype whose constructors pass straight to it: origin, three floats or a copied
 * tuple.
 */
package geometry;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A single-precision point in 3D space.
 */
public class PointF extends Point3f {

	private static final long serialVersionUID = 1L;

	public PointF() {
		super();
	}

	public PointF(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Narrows each double coordinate to float.
	 */
	public PointF(Tuple3d t1) {
		super(t1);
	}

	public PointF(Tuple3f t1) {
		super(t1);
	}
}
