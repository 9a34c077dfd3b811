package geometry;

import org.jogamp.vecmath.Matrix3d;

/**
 * A 3x3 matrix of a 2D affine transformation in homogeneous coordinates.
 */
public class Matrix2 extends Matrix3d {

	private static final long serialVersionUID = 1L;

	public Matrix2() {
		super();
	}
}
