/*
 * A Matrix4f subtype: the no-argument constructor gives an all-zero matrix, the others copy one.
 */
package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/**
 * A 4x4 single-precision transformation matrix.
 */
public class FloatMatrix4 extends Matrix4f {

	private static final long serialVersionUID = 1L;

	public FloatMatrix4() {
		super();
	}

	/**
	 * Each double element is narrowed to float.
	 */
	public FloatMatrix4(Matrix4d m1) {
		super(m1);
	}

	public FloatMatrix4(Matrix4f m1) {
		super(m1);
	}
}
