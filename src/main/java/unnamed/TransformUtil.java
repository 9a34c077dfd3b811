package unnamed;

import geometry.Matrix4;
import geometry.Options;
import geometry.Position;

/** Reads and writes the position part of a placement matrix. */
public final class TransformUtil {

	private TransformUtil() {
	}

	/** Where the matrix places its origin: its translation. */
	public static Options getPosition(Matrix4 matrix) {
		return new Options(matrix.m03, matrix.m13, matrix.m23);
	}

	/** Moves the matrix's origin to the position, keeping its rotation. */
	public static void setPosition(Matrix4 matrix, Position position) {
		matrix.m03 = position.getX();
		matrix.m13 = position.getY();
		matrix.m23 = position.getZ();
	}
}
