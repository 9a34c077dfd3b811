package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A direction or offset in 3D space. It extends {@link VectorD}, so it can be passed wherever one
 * is expected.
 */
public class Vector3 extends VectorD implements VectorBase {

	private static final long serialVersionUID = 1L;

	public Vector3() {
		super();
	}

	public Vector3(double x, double y, double z) {
		super(x, y, z);
	}

	public Vector3(Tuple3d t1) {
		super(t1);
	}

	public Vector3(Tuple3f t1) {
		super(t1);
	}
}
