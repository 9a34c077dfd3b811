package unnamed;

import geometry.Matrix4;
import geometry.Options;
import geometry.Point3;
import geometry.Position;
import geometry.Vector3;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;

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

	/**
	 * Takes a point from the frame of a placement matrix to the world: the point itself is moved,
	 * and returned as a {@link Point3}. A null matrix leaves it where it is.
	 */
	public static Point3 toWorld(Tuple3d point, Matrix4d placement) {
		if (placement != null) {
			Point3 moved = new Point3(point);
			new Transform3D(placement).transform(moved);
			point.set(moved);
		}
		return point instanceof Point3 ? (Point3) point : new Point3(point);
	}

	/** A direction of the frame of a placement matrix turned to the world (not moved); a null matrix leaves it as it is. */
	public static Vector3 toWorldDirection(Tuple3d direction, Matrix4d placement) {
		Vector3 turned = new Vector3(direction);
		if (placement != null)
			new Transform3D(placement).transform(turned);
		return turned;
	}
}
