/*
 * A single-precision 3D vector on vecmath Vector3f that serves as an Axis; a double tuple given to
 * it is narrowed to float.
 */
package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * A single-precision vector in 3D space.
 */
public class VectorF extends Vector3f implements Axis {

	private static final long serialVersionUID = 1L;

	public VectorF() {
		super();
	}

	public VectorF(float x, float y, float z) {
		super(x, y, z);
	}

	public VectorF(Tuple3d t1) {
		super(t1);
	}

	public VectorF(Tuple3f t1) {
		super(t1);
	}

	@Override
	public Vector3d toVector3d() {
		// Widens the float components into a new double Vector3d, so float and double axes both
		// yield the same type.
		return new Vector3d(this);
	}
}
