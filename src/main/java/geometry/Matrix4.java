package geometry;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * A 4x4 homogeneous transformation matrix.
 */
public class Matrix4 extends Matrix4d implements Orientation {

	private static final long serialVersionUID = 1L;

	public Matrix4() {
		super();
	}

	public Matrix4(double[] v) {
		super(v);
	}

	public Matrix4(Matrix4d m1) {
		super(m1);
	}

	public Matrix4(Matrix4f m1) {
		super(m1);
	}

	/**
	 * Sets the translation of this matrix from a single-precision vector.
	 */
	public void setTranslation(Vector3f trans) {
		setTranslation(new Vector3d(trans));
	}
}
