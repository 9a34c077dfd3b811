package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A single-precision 4x4 transformation matrix between a shape's local frame and the world. It
 * extends {@link FloatMatrix4}, so it can be passed wherever one is expected.
 */
public class Matrix42 extends FloatMatrix4 {

	private static final long serialVersionUID = 1L;

	public Matrix42() {
		super();
	}

	public Matrix42(Matrix4d m1) {
		super(m1);
	}

	public Matrix42(Matrix4f m1) {
		super(m1);
	}
}
