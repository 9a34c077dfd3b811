package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 transformation matrix of a tile set. It extends {@link DoubleMatrix4}, so it can be passed
 * wherever one is expected.
 */
public class Transform extends DoubleMatrix4 {

	private static final long serialVersionUID = 1L;

	public Transform() {
		super();
	}

	public Transform(Matrix4d m1) {
		super(m1);
	}

	public Transform(Matrix4f m1) {
		super(m1);
	}
}
