/*
 * A double-precision 3D vector on vecmath Vector3d that serves as an Axis by handing itself out as
 * a plain Vector3d.
 */
package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A double-precision vector in 3D space.
 */
public class VectorD extends Vector3d implements Axis {

	private static final long serialVersionUID = 1L;

	public VectorD() {
		super();
	}

	public VectorD(double x, double y, double z) {
		super(x, y, z);
	}

	public VectorD(Tuple3d t1) {
		super(t1);
	}

	public VectorD(Tuple3f t1) {
		super(t1);
	}

	@Override
	public Vector3d toVector3d() {
		// Returns a new Vector3d with this vector's components, so a caller can change it without
		// changing this vector.
		return new Vector3d(this);
	}
}
