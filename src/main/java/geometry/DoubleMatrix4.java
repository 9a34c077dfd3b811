package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 double-precision transformation matrix. It extends {@link Matrix4}, so it can be passed
 * wherever one is expected.
 */
public class DoubleMatrix4 extends Matrix4 {

	private static final long serialVersionUID = 1L;

	public DoubleMatrix4() {
		super();
	}

	public DoubleMatrix4(Matrix4d m1) {
		super(m1);
	}

	public DoubleMatrix4(Matrix4f m1) {
		super(m1);
	}
}
