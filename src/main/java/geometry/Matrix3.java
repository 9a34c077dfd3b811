/*
 * A Matrix3d subtype that starts all zero or copies another 3x3 matrix.
 */
package geometry;

import org.jogamp.vecmath.Matrix3d;

/**
 * A 3x3 rotation matrix.
 */
public class Matrix3 extends Matrix3d {

	private static final long serialVersionUID = 1L;

	public Matrix3() {
		super();
	}

	public Matrix3(Matrix3d m1) {
		super(m1);
	}
}
