package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 transformation matrix of a shape. It extends {@link Transform}, so it can be passed
 * wherever one is expected.
 */
public class Transform4 extends Transform {

	private static final long serialVersionUID = 1L;

	public Transform4() {
		super();
	}

	public Transform4(Matrix4d m1) {
		super(m1);
	}

	public Transform4(Matrix4f m1) {
		super(m1);
	}
}
