package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;

import geometry.Matrix4;
import geometry.Rotation;

/**
 * Operations on 4x4 transformation matrices: chained products, inverses, building a transform
 * from its axes, and writing a matrix as a line of text.
 */
public final class ArrayOps {

	private ArrayOps() {
	}

	/**
	 * @param matrices the matrices, the leftmost first
	 * @return the product {@code matrices[0] * matrices[1] * ...} (the identity for none)
	 */
	public static Matrix4 multiply(Matrix4[] matrices) {
		Matrix4 result = new Matrix4();
		result.setIdentity();
		for (Matrix4 matrix : matrices) {
			result.mul(matrix);
		}
		return result;
	}

	/**
	 * @param matrix a matrix
	 * @return its inverse, the matrix itself left as it is
	 * @throws org.jogamp.vecmath.SingularMatrixException when the matrix has no inverse
	 */
	public static Matrix4 invert(Matrix4 matrix) {
		Matrix4 result = new Matrix4(matrix);
		result.invert();
		return result;
	}

	/**
	 * @param xAxis the direction of the x axis
	 * @param yAxis the direction of the y axis
	 * @param zAxis the direction of the z axis
	 * @param origin the origin
	 * @return the transform whose columns are the three axes and whose translation is the origin
	 */
	public static Rotation toRotation(Tuple3d xAxis, Tuple3d yAxis, Tuple3d zAxis, Tuple3d origin) {
		Rotation result = new Rotation();
		result.setIdentity();
		result.m00 = xAxis.x;
		result.m10 = xAxis.y;
		result.m20 = xAxis.z;
		result.m01 = yAxis.x;
		result.m11 = yAxis.y;
		result.m21 = yAxis.z;
		result.m02 = zAxis.x;
		result.m12 = zAxis.y;
		result.m22 = zAxis.z;
		result.m03 = origin.x;
		result.m13 = origin.y;
		result.m23 = origin.z;
		return result;
	}

	/**
	 * Writes the matrix as one line of text: the label, the sixteen values row by row with a space
	 * before each, the suffix and a line break.
	 *
	 * @param matrix the matrix
	 * @param out where to write
	 * @param label written before the values
	 * @param suffix written after the values
	 * @throws IllegalStateException when the stream fails
	 */
	public static void writeMatrix(Matrix4f matrix, DataOutputStream out, String label, String suffix) {
		StringBuilder line = new StringBuilder(label);
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				line.append(' ').append(matrix.getElement(row, column));
			}
		}
		line.append(suffix).append('\n');
		try {
			out.writeBytes(line.toString());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
