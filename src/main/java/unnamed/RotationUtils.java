package unnamed;

import geometry.Box2;
import geometry.Displacement;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vector3;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Conversions between the user's coordinates, with the z axis up, and the scene's, with
 * the y axis up, and other operations on rotations.
 * <p>
 * A point (x, y, z) of the user's becomes (x, z, -y) in the scene: a rotation of -90
 * degrees about the x axis.
 */
public final class RotationUtils {

	/** The rotation that turns the user's coordinates (z up) into the scene's (y up). */
	public static final Rotation DEFAULT = createDefault();

	private RotationUtils() {
	}

	private static Rotation createDefault() {
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		rotation.rotX(-Math.PI / 2.0);
		return rotation;
	}

	/** A point of the user's, in the scene's coordinates. */
	public static Displacement fromDisplay(double x, double y, double z) {
		return new Displacement(x, z, -y);
	}

	/** A point of the scene's, in the user's coordinates. */
	public static Displacement toDisplay(double x, double y, double z) {
		return new Displacement(x, -z, y);
	}

	/** Same as {@link #of(double, double, double)}: a point of the scene's, in the user's coordinates. */
	public static Point3 rotatePoint(double x, double y, double z) {
		return of(x, y, z);
	}

	/** A point of the scene's, in the user's coordinates. */
	public static Point3 of(double x, double y, double z) {
		return new Point3(toDisplay(x, y, z));
	}

	/** A point of the scene's, in the user's coordinates. */
	public static Point3 convert(Tuple3d point) {
		return new Point3(toDisplay(point.x, point.y, point.z));
	}

	/** A direction of the scene's, in the user's coordinates. */
	public static Displacement convert(Vector3d vector) {
		return toDisplay(vector.x, vector.y, vector.z);
	}

	/** A point of the user's, in the scene's coordinates. */
	public static Box2 normalize(Box2 point) {
		return new Box2(point.x, point.z, -point.y);
	}

	/** Turns a direction of the user's into the scene's coordinates, in place. */
	public static void applyRotation(Vector3d vector) {
		DEFAULT.transform(vector);
	}

	/**
	 * A rotation about the user's axes, as the same rotation about the scene's: the
	 * default rotation times the rotation times the default rotation's inverse.
	 */
	public static Rotation toWorld(Matrix4d rotation) {
		return AngleConverter.multiply(new Matrix4d[] {DEFAULT, rotation, AngleConverter.invert(DEFAULT)});
	}

	/** Rotation angles in radians about the z (yaw), y (pitch) and x (roll) axes. */
	public static Rotation fromEuler(double yaw, double pitch, double roll) {
		Rotation result = new Rotation();
		result.setIdentity();
		Matrix3d turn = new Matrix3d();
		turn.rotZ(yaw);
		Matrix3d step = new Matrix3d();
		step.rotY(pitch);
		turn.mul(step);
		step.rotX(roll);
		turn.mul(step);
		result.setRotation(turn);
		return result;
	}

	/**
	 * The matrix with its rotation part made orthonormal (without scale or shear), keeping
	 * its translation.
	 */
	public static Rotation normalize(Rotation matrix) {
		Rotation result = new Rotation(matrix);
		Matrix3d rotation = new Matrix3d();
		matrix.getRotationScale(rotation);
		rotation.normalizeCP();
		result.setRotationScale(rotation);
		return result;
	}

	/** The product of the given rotations, left to right; null entries are skipped. */
	public static Rotation combine(Matrix4d[] rotations) {
		return AngleConverter.multiply(rotations);
	}

	/**
	 * The placement of a model: the saved rotation, then the options' rotation, then the
	 * model's own rotation, applied to the model scaled uniformly by {@code scale}. Null
	 * rotations are skipped.
	 */
	public static Rotation combine(double scale, Matrix4d rotation, Matrix4d options, Matrix4d saved) {
		Rotation scaling = new Rotation();
		scaling.setIdentity();
		scaling.setScale(scale);
		return AngleConverter.multiply(new Matrix4d[] {saved, options, rotation, scaling});
	}

	/** The point turned and moved by the rotation; the point itself for a null rotation. */
	public static Point3 rotate(Tuple3d point, Matrix4d rotation) {
		Point3 result = new Point3(point);
		if (rotation != null) {
			rotation.transform(result);
		}
		return result;
	}

	/** A point of the image plane (y = 0) as homogeneous plane coordinates (x, z, 1). */
	public static Point3 toPlane(Tuple3d point) {
		return new Point3(point.x, point.z, 1.0);
	}

	/** Homogeneous plane coordinates (x, y, w) as the point (x / w, 0, y / w) of the image plane. */
	public static Point3 fromPlane(Tuple3d point) {
		return new Point3(point.x / point.z, 0.0, point.y / point.z);
	}

	/**
	 * The matrix as text: its Euler angles in degrees and, if asked, its translation; with
	 * {@code compact}, without labels.
	 */
	public static String format(Matrix4d matrix, boolean withTranslation, boolean compact) {
		Displacement angles = AngleConverter.toEulerAngles(matrix);
		String rotation = String.format(compact ? "%.3f %.3f %.3f" : "rx=%.3f ry=%.3f rz=%.3f",
				Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z));
		if (!withTranslation) {
			return rotation;
		}
		return rotation + String.format(compact ? " %.4f %.4f %.4f" : " x=%.4f y=%.4f z=%.4f",
				matrix.m03, matrix.m13, matrix.m23);
	}

	/**
	 * The transform of the position dialog: scales by {@code scale} about {@code pivot} and
	 * moves to {@code position}, from {@code start} when {@code fromStart} is set or else
	 * from the pivot. It is kept as the transform the dialog applies on confirmation.
	 */
	public static Rotation createTransform(boolean fromStart, Point3 pivot, Vector3 position, Vector3 start,
			Vector3 scale, ConnectionRegistry model, Flags targetType, Flags sourceType) {
		Point3 center = pivot != null ? pivot : new Point3();
		Rotation result = new Rotation();
		result.setIdentity();
		result.m00 = scale.x;
		result.m11 = scale.y;
		result.m22 = scale.z;
		Tuple3d from = fromStart ? start : center;
		result.m03 = center.x - scale.x * center.x + position.x - from.x;
		result.m13 = center.y - scale.y * center.y + position.y - from.y;
		result.m23 = center.z - scale.z * center.z + position.z - from.z;
		AngleConverter.setTransform(result);
		return result;
	}
}
