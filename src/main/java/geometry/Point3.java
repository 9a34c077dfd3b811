package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A point in 3D space. It extends {@link Options}, so it can be passed wherever one is expected.
 */
public class Point3 extends Options implements ScaledPosition {

	private static final long serialVersionUID = 1L;

	public Point3() {
		super();
	}

	public Point3(double x, double y, double z) {
		super(x, y, z);
	}

	public Point3(double[] p) {
		super(p);
	}

	public Point3(Tuple3d t1) {
		super(t1);
	}

	public Point3(Tuple3f t1) {
		super(t1);
	}
}
