package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A single-precision direction in 3D space: a normal or an axis. It extends {@link VectorF}, so it
 * can be passed wherever one is expected.
 */
public class Plane extends VectorF {

	private static final long serialVersionUID = 1L;

	public Plane() {
		super();
	}

	public Plane(float x, float y, float z) {
		super(x, y, z);
	}

	public Plane(double x, double y, double z) {
		super((float) x, (float) y, (float) z);
	}

	public Plane(Tuple3d t1) {
		super(t1);
	}

	public Plane(Tuple3f t1) {
		super(t1);
	}
}
