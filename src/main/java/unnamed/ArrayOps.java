package unnamed;

import geometry.Displacement;
import geometry.FloatMatrix4;
import geometry.Options;
import geometry.Rotation;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the matrices of a played schedule into a record of it.
 */
public final class ArrayOps {

	private ArrayOps() {
	}

	/**
	 * Writes a matrix as one line: the tag, then its sixteen values row by row, separated by spaces,
	 * then the end text.
	 *
	 * @param matrix the matrix
	 * @param out where to
	 * @param tag what the line starts with
	 * @param end what the line ends with (before the line break)
	 */
	public static void writeMatrix(FloatMatrix4 matrix, DataOutputStream out, String tag, String end) {
		StringBuilder line = new StringBuilder(tag);
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 4; column++) {
				line.append(' ').append(matrix.getElement(row, column));
			}
		}
		line.append(end).append('\n');
		try {
			out.writeBytes(line.toString());
		} catch (IOException e) {
			Log.logger.debug(e.toString());
		}
	}

	/**
	 * The placement whose axes are the given ones (the columns of its rotation) and whose translation
	 * is the origin.
	 *
	 * @param xAxis the x axis
	 * @param yAxis the y axis
	 * @param zAxis the z axis
	 * @param origin the origin
	 * @return the placement
	 */
	public static Rotation toRotation(Displacement xAxis, Displacement yAxis, Displacement zAxis, Options origin) {
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		rotation.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
		rotation.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0.0);
		rotation.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
		rotation.setColumn(3, origin.x, origin.y, origin.z, 1.0);
		return rotation;
	}
}
