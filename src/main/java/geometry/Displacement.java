package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A displacement (a translation or a direction) in 3D scene coordinates. It extends {@link
 * Vector3}, so it can be passed wherever one is expected.
 */
public class Displacement extends Vector3 implements Direction {

	private static final long serialVersionUID = 1L;

	public Displacement() {
		super();
	}

	public Displacement(double x, double y, double z) {
		super(x, y, z);
	}

	public Displacement(Tuple3d t1) {
		super(t1);
	}

	public Displacement(Tuple3f t1) {
		super(t1);
	}
}
