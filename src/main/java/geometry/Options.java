package geometry;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A position in 3D scene coordinates. It extends {@link PointD}, so it can be passed wherever one
 * is expected.
 */
public class Options extends PointD {

	private static final long serialVersionUID = 1L;

	public Options() {
		super();
	}

	public Options(double x, double y, double z) {
		super(x, y, z);
	}

	public Options(double[] p) {
		super(p);
	}

	public Options(Tuple3d t1) {
		super(t1);
	}

	public Options(Tuple3f t1) {
		super(t1);
	}
}
