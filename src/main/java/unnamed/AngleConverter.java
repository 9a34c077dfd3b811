package unnamed;

import geometry.Axis;
import geometry.Displacement;
import geometry.Matrix2;
import geometry.Matrix42;
import geometry.Point3;
import geometry.Quaternion;
import geometry.Rotation;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Tuple2d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * Angles and 4x4 transformation matrices: identities, products and inverses, rotations
 * about axes and points, Euler angles and quaternions, spherical coordinates, and the
 * application of a matrix to points and vectors.
 * <p>
 * Euler angles are in radians, about the x, y and z axes, applied in that order (the
 * matrix is Rz * Ry * Rx). Spherical coordinates have the z axis up: the azimuth is
 * measured in the xy plane from the x axis towards y, the elevation from that plane up.
 */
public final class AngleConverter {

	/** The transform last built for the position dialog, applied when it is confirmed. */
	private static Rotation transform = identity();

	private AngleConverter() {
	}

	// ---------------------------------------------------------------- identities

	public static Rotation identity() {
		// A new matrix on each call, so callers may change it freely.
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		return rotation;
	}

	public static Rotation identityEvent() {
		return identity();
	}

	/** The starting transform of a new shape: the identity. */
	public static Rotation initialTransform() {
		return identity();
	}

	/** The transform last built by {@link RotationUtils#createTransform}, or the identity. */
	public static Rotation getTransform() {
		// A copy, so callers can't change the stored transform.
		return new Rotation(transform);
	}

	static void setTransform(Matrix4d value) {
		// Copied, so later changes to the caller's matrix don't reach the stored transform.
		transform = new Rotation(value);
	}

	// ---------------------------------------------------------------- products and inverses

	/** The product of the given matrices, left to right; null entries are skipped. */
	public static Rotation multiply(Matrix4d[] matrices) {
		return combine(matrices);
	}

	/** Same as {@link #multiply(Matrix4d[])}. */
	public static Rotation compose(Matrix4d[] matrices) {
		return combine(matrices);
	}

	/**
	 * The product of the given matrices, left to right, whether they are held in single or
	 * double precision; null entries are skipped.
	 */
	public static Rotation combine(Object[] matrices) {
		// Starting from the identity makes an empty array give the identity; entries of any other
		// type, null among them, are skipped.
		Rotation result = identity();
		for (Object matrix : matrices) {
			if (matrix instanceof Matrix4d) {
				// Post-multiplying gives M0 * M1 * ... * Mn, so a point is moved by the last
				// matrix first.
				result.mul((Matrix4d) matrix);
			} else if (matrix instanceof Matrix4f) {
				result.mul(new Matrix4d((Matrix4f) matrix));
			}
		}
		return result;
	}

	public static Rotation invert(Matrix4d matrix) {
		Rotation result = new Rotation(matrix);
		result.invert();
		return result;
	}

	public static Matrix2 invert(Matrix3d matrix) {
		Matrix2 result = new Matrix2();
		result.set(matrix);
		result.invert();
		return result;
	}

	/** Same as {@link #invert(Matrix4d)}. */
	public static Rotation inverse(Matrix4d matrix) {
		return invert(matrix);
	}

	/** Same as {@link #invert(Matrix4d)}. */
	public static Rotation invertMatrix(Matrix4d matrix) {
		return invert(matrix);
	}

	// ---------------------------------------------------------------- building matrices

	/**
	 * The matrix whose columns are the three axes and whose translation is the origin; the
	 * second axis may be of either precision.
	 */
	public static Rotation combine(Tuple3f origin, Vector3f xAxis, Axis yAxis, Vector3f zAxis) {
		Rotation matrix = identity();
		Vector3d y = yAxis.toVector3d();
		matrix.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
		matrix.setColumn(1, y.x, y.y, y.z, 0.0);
		matrix.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
		// The last column carries 1 in its bottom row so the origin acts as the translation; the
		// axes carry 0.
		matrix.setColumn(3, origin.x, origin.y, origin.z, 1.0);
		return matrix;
	}

	/**
	 * The matrix whose columns are the three axes and whose translation is the origin, in
	 * single precision.
	 */
	public static Matrix42 buildBasis(Tuple3f origin, Vector3f xAxis, Axis yAxis, Vector3f zAxis) {
		return new Matrix42(combine(origin, xAxis, yAxis, zAxis));
	}

	/** A rotation by {@code angle} radians about the axis through {@code center}. */
	public static Rotation rotation(Vector3f axis, double angle, Tuple3f center) {
		return rotationAround(new Vector3d(axis), angle, new Point3(center));
	}

	/** A rotation by {@code angle} radians about the axis through {@code point}. */
	public static Rotation rotationAround(Vector3d axis, double angle, Tuple3d point) {
		Rotation rotation = identity();
		rotation.setRotation(new AxisAngle4d(axis, angle));
		// The translation p - R p keeps the point fixed. Example: 90 degrees about z through (1,
		// 0, 0): R p = (0, 1, 0), shift (1, -1, 0), so (1, 0, 0) maps to (0, 1, 0) + (1, -1, 0) =
		// (1, 0, 0).
		Vector3d shift = new Vector3d(point);
		Vector3d turned = new Vector3d(point);
		rotation.transform(turned);
		shift.sub(turned);
		rotation.setTranslation(shift);
		return rotation;
	}

	/**
	 * A rotation by {@code angle} radians about {@code axis}, where the axis is given in the
	 * frame of the three unit vectors (the rotation is B R B^-1 for the basis B).
	 */
	public static Rotation axisAngle(Vector3d axis, double angle, Vector3d xAxis, Vector3d yAxis, Vector3d zAxis) {
		Matrix4d basis = new Matrix4d();
		basis.setIdentity();
		basis.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0.0);
		basis.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0.0);
		basis.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0.0);
		Matrix4d inverse = new Matrix4d(basis);
		inverse.invert();
		Rotation result = new Rotation(basis);
		// Turned about the origin, so this factor has no translation and the result is B R B^-1.
		result.mul(rotationAround(axis, angle, new Point3()));
		result.mul(inverse);
		return result;
	}

	/**
	 * The transform that scales by (sx, sy, sz) and turns by {@code angle} radians about the
	 * axis (ax, ay, az) through the point (px, py, pz), then moves by (tx, ty, tz). An axis of no
	 * length turns nothing.
	 */
	public static Rotation compute(double tx, double ty, double tz, double angle, double ax, double ay, double az,
			double px, double py, double pz, double sx, double sy, double sz) {
		Rotation scale = identity();
		scale.m00 = sx;
		scale.m11 = sy;
		scale.m22 = sz;
		Rotation toOrigin = identity();
		toOrigin.setTranslation(new Vector3d(-px, -py, -pz));
		Rotation turn = identity();
		// A zero-length axis has no direction, so the turn stays the identity and only moves.
		if (ax * ax + ay * ay + az * az > 0) {
			turn.setRotation(new AxisAngle4d(ax, ay, az, angle));
		}
		turn.setTranslation(new Vector3d(px + tx, py + ty, pz + tz));
		// The product applies toOrigin, then scale, then turn, so p goes to R S (p - P) + P + T.
		// Example: scale 2 about P = (1, 0, 0) with no turn or move takes (2, 0, 0) to (3, 0, 0).
		return multiply(new Matrix4d[] {turn, scale, toOrigin});
	}

	/**
	 * Returns the rotation (or the identity for null) turned further by {@code angle}
	 * radians about the vertical y axis.
	 */
	public static Rotation withRotation(Rotation rotation, double angle) {
		Rotation result = rotation != null ? new Rotation(rotation) : identity();
		Rotation turn = identity();
		turn.rotY(angle);
		// Post-multiplied, so a point is turned about y before the given rotation applies.
		result.mul(turn);
		return result;
	}

	/** Post-multiplies the matrix by a rotation of {@code angle} radians about the x axis. */
	public static void rotateX(Matrix4d matrix, double angle) {
		Matrix4d turn = new Matrix4d();
		turn.setIdentity();
		turn.rotX(angle);
		// Post-multiplied: the x turn applies to a point before the matrix's own transform.
		matrix.mul(turn);
	}

	public static TransformGroup createTransformGroup(Matrix4d matrix) {
		return new TransformGroup(new Transform3D(matrix));
	}

	// ---------------------------------------------------------------- applying matrices

	/** The x of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformX(double x, double y, double z, double w, Matrix4f m) {
		return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
	}

	/** The y of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformY(double x, double y, double z, double w, Matrix4f m) {
		return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
	}

	/** The z of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformZ(double x, double y, double z, double w, Matrix4f m) {
		return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
	}

	/** The x of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformX(double x, double y, double z, double w, Matrix4d m) {
		return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
	}

	/** The y of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformY(double x, double y, double z, double w, Matrix4d m) {
		return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
	}

	/** The z of the matrix times (x, y, z, w): w is 1 for a point, 0 for a vector. */
	public static double transformZ(double x, double y, double z, double w, Matrix4d m) {
		return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
	}

	/** Same as {@link #transformX(double, double, double, double, Matrix4f)}. */
	public static double toX(double x, double y, double z, double w, Matrix4f m) {
		return transformX(x, y, z, w, m);
	}

	/** Same as {@link #transformY(double, double, double, double, Matrix4f)}. */
	public static double toY(double x, double y, double z, double w, Matrix4f m) {
		return transformY(x, y, z, w, m);
	}

	/** Same as {@link #transformZ(double, double, double, double, Matrix4f)}. */
	public static double toZ(double x, double y, double z, double w, Matrix4f m) {
		return transformZ(x, y, z, w, m);
	}

	/** The point moved by the matrix; no matrix (null) leaves it where it is. */
	public static Point3 transformPoint(Tuple3d point, Matrix4d m) {
		if (m == null)
			return new Point3(point);
		return new Point3(transformX(point.x, point.y, point.z, 1.0, m), transformY(point.x, point.y, point.z, 1.0, m),
				transformZ(point.x, point.y, point.z, 1.0, m));
	}

	/** Same as {@link #transformPoint(Tuple3d, Matrix4d)}. */
	public static Point3 transformed(Tuple3d point, Matrix4d m) {
		return transformPoint(point, m);
	}

	/** The vector turned by the matrix, without its translation; no matrix (null) leaves it as it is. */
	public static Displacement transformVector(Tuple3d vector, Matrix4d m) {
		if (m == null)
			return new Displacement(vector.x, vector.y, vector.z);
		return new Displacement(transformX(vector.x, vector.y, vector.z, 0.0, m),
				transformY(vector.x, vector.y, vector.z, 0.0, m), transformZ(vector.x, vector.y, vector.z, 0.0, m));
	}

	/** Copies the translation of the matrix into {@code result}. */
	public static void extractTranslation(Tuple3d result, Matrix4d m) {
		result.set(m.m03, m.m13, m.m23);
	}

	// ---------------------------------------------------------------- angles

	/** The angle between two vectors, in radians from 0 to pi. */
	public static double angleBetween(Vector3d a, Vector3d b) {
		Vector3d cross = new Vector3d();
		cross.cross(a, b);
		// atan2 of |a x b| and a . b needs no normalising and stays accurate near 0 and pi, where
		// acos of the dot product loses precision; a zero vector gives 0.
		return Math.atan2(cross.length(), a.dot(b));
	}

	/** Euler angles of the rotation part of the matrix (see the class comment). */
	public static Displacement toEulerAngles(Matrix4d m) {
		Matrix3d rotation = new Matrix3d();
		m.get(rotation);
		double[] angles = toEulerAngles(rotation);
		return new Displacement(angles[0], angles[1], angles[2]);
	}

	/** Euler angles {x, y, z} of the rotation part of the placement (see the class comment). */
	public static double[] toEulerAngles(Rotation m) {
		Matrix3d rotation = new Matrix3d();
		m.get(rotation);
		return toEulerAngles(rotation);
	}

	/** Euler angles {x, y, z} of the rotation matrix (see the class comment). */
	public static double[] toEulerAngles(Matrix3d m) {
		// For Rz * Ry * Rx, m20 is -sin y. The clamp keeps rounding just past 1 or -1 from making
		// asin return NaN.
		double sy = -m.m20;
		double y = Math.asin(Math.max(-1.0, Math.min(1.0, sy)));
		double x, z;
		// With cos y near 0, x and z turn about the same axis and only their combination is fixed,
		// so z is set to 0 and x takes the whole turn. Example: at y = pi/2, m11 = cos(x - z) and
		// -m12 = sin(x - z), so x comes out as x - z.
		if (Math.abs(sy) < 1.0 - 1.0e-9) {
			x = Math.atan2(m.m21, m.m22);
			z = Math.atan2(m.m10, m.m00);
		} else {
			x = Math.atan2(-m.m12, m.m11);
			z = 0.0;
		}
		return new double[] {x, y, z};
	}

	/** The rotation given by Euler angles (see the class comment) as a quaternion. */
	public static Quaternion toQuaternion(Tuple3d euler) {
		Matrix3d rx = new Matrix3d(), ry = new Matrix3d(), rz = new Matrix3d();
		rx.rotX(euler.x);
		ry.rotY(euler.y);
		rz.rotZ(euler.z);
		// rz becomes Rz * Ry * Rx, the order of the class comment.
		rz.mul(ry);
		rz.mul(rx);
		Quat4d q = new Quat4d();
		q.set(rz);
		// Narrowed to float, so angles read back from it lose precision.
		return new Quaternion((float) q.x, (float) q.y, (float) q.z, (float) q.w);
	}

	/**
	 * The rotation that takes the x, y and z axes to the three given ones, as an axis and an
	 * angle; null when the three vectors are not a right-handed orthonormal frame.
	 */
	public static AxisAngle4d toAxisAngle(Vector3d xAxis, Vector3d yAxis, Vector3d zAxis) {
		if (xAxis == null || yAxis == null || zAxis == null) {
			return null;
		}
		Matrix3d m = new Matrix3d();
		m.setColumn(0, xAxis);
		m.setColumn(1, yAxis);
		m.setColumn(2, zAxis);
		// M^T M is the identity, within 1e-6 per element, only for orthonormal columns; a negative
		// determinant marks a left-handed frame, which no rotation produces.
		Matrix3d check = new Matrix3d(m);
		check.transpose();
		check.mul(m);
		Matrix3d unit = new Matrix3d();
		unit.setIdentity();
		if (!check.epsilonEquals(unit, 1.0e-6) || m.determinant() < 0.0) {
			return null;
		}
		AxisAngle4d result = new AxisAngle4d();
		result.set(m);
		return result;
	}

	/** Azimuth (angles.x, from 0 up to 2 pi) and elevation (angles.y) of a direction, in radians. */
	public static void toAngles(double x, double y, double z, Tuple2d angles) {
		angles.x = Math.atan2(y, x);
		// atan2 returns -pi to pi; this shifts it into [0, 2 pi). Example: (0, -1, 0) gives -pi/2,
		// kept as 3 pi/2.
		if (angles.x < 0.0)
			angles.x += 2.0 * Math.PI;
		// atan2 with hypot keeps straight up defined: (0, 0, 1) gives pi/2, and the zero vector
		// gives 0.
		angles.y = Math.atan2(z, Math.hypot(x, y));
	}

	/** The unit direction of an azimuth and an elevation in radians. */
	public static void toCartesian(double azimuth, double elevation, Tuple3d result) {
		double c = Math.cos(elevation);
		result.set(c * Math.cos(azimuth), c * Math.sin(azimuth), Math.sin(elevation));
	}

	/** Same as {@link #toCartesian(double, double, Tuple3d)}. */
	public static void toDirection(double azimuth, double elevation, Tuple3d result) {
		toCartesian(azimuth, elevation, result);
	}

	// ---------------------------------------------------------------- text and streams

	/**
	 * The rotation as Euler angles in degrees and the translation, for reports.
	 */
	public static String toText(Matrix4d m) {
		Displacement angles = toEulerAngles(m);
		return String.format("rotation (%.3f, %.3f, %.3f) deg, translation (%.4f, %.4f, %.4f)",
				Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z), m.m03, m.m13, m.m23);
	}

	/** A new list of description lines, starting with the given name. */
	public static List<String> newStringList(String name) {
		List<String> lines = new ArrayList<>();
		lines.add(name);
		return lines;
	}

	/**
	 * Applies one "key value" token of a saved transform: the value holds three numbers, set
	 * as the x, y or z axis (column) of the matrix when the key ends with x, y or z, and as
	 * its translation otherwise.
	 */
	public static void applyToken(String[] token, Matrix4d m) {
		if (token.length < 2) {
			return;
		}
		// Numbers may be split by spaces, commas or semicolons; values past the third are ignored,
		// and a non-number throws NumberFormatException.
		String[] values = token[1].trim().split("[\\s,;]+");
		if (values.length < 3) {
			return;
		}
		double x = Double.parseDouble(values[0]);
		double y = Double.parseDouble(values[1]);
		double z = Double.parseDouble(values[2]);
		String key = token[0].trim();
		// An empty key, or one ending in any other letter, sets the translation; case doesn't
		// matter.
		char last = key.isEmpty() ? ' ' : Character.toLowerCase(key.charAt(key.length() - 1));
		int column = last == 'x' ? 0 : last == 'y' ? 1 : last == 'z' ? 2 : 3;
		// Axes get 0 and the translation 1 in the bottom row, so it stays 0 0 0 1.
		m.setColumn(column, x, y, z, column == 3 ? 1.0 : 0.0);
	}

	/**
	 * Writes a matrix as {@link #readMatrix} reads it: its first three rows of four values, as
	 * doubles when asked and the file's version (2 on) has them, else as floats.
	 */
	public static void writeMatrix(Matrix4d matrix, DataOutputStream output, boolean doubles, int version)
			throws IOException {
		// The bottom row is not written; readMatrix restores it as 0 0 0 1. Twelve values take 96
		// bytes as doubles, 48 as floats.
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				// readMatrix is told only whether values are doubles, so a reader must pass
				// doubles && version >= 2 to match what was written.
				if (doubles && version >= 2) {
					output.writeDouble(matrix.getElement(row, column));
				} else {
					output.writeFloat((float) matrix.getElement(row, column));
				}
			}
		}
	}

	/**
	 * Reads a matrix saved as its first three rows of four values; with {@code doubles} the
	 * values are doubles, else floats.
	 */
	public static Rotation readMatrix(DataInputStream input, boolean doubles) throws IOException {
		// Starting from the identity supplies the bottom row that the stream doesn't hold.
		Rotation matrix = identity();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				matrix.setElement(row, column, doubles ? input.readDouble() : input.readFloat());
			}
		}
		return matrix;
	}
}
