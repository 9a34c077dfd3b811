package unnamed;

import geometry.FloatMatrix4;
import geometry.Plane;
import geometry.Point3;

import org.jogamp.vecmath.AxisAngle4f;
import org.jogamp.vecmath.Matrix3f;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import geometry.Transform;
import org.jogamp.vecmath.Matrix4d;

/**
 * Durations of schedule entries and tasks as text.
 */
public final class Transforms {

	private Transforms() {
	}

	/** A duration given in seconds, as text (see {@link DateUtil#formatDuration(long)}). */
	public static String formatDuration(long seconds) {
		return DateUtil.formatDuration(seconds);
	}

	/**
	 * A duration given in milliseconds (a move's), as the schedule tables show it (see
	 * {@link Converter2#format(long)}).
	 */
	public static String format(long milliseconds) {
		return Converter2.format(milliseconds);
	}

	/**
	 * The unit a duration reads best in: the largest of which it holds at least one whole.
	 *
	 * @param milliseconds the duration, in milliseconds
	 * @return that unit; milliseconds for a duration under a second
	 */
	public static TimeUnit2 pickUnit(long milliseconds) {
		TimeUnit2 best = TimeUnit2.MILLISECONDS;
		for (TimeUnit2 unit : TimeUnit2.values()) {
			if (Math.abs(milliseconds) >= TimeUnit2.toBase(1, unit))
				best = unit;
		}
		return best;
	}

	/** A duration given in whole hours, as text. */
	public static String formatHours(long hours) {
		return formatDuration(hours * 3600L);
	}

	/** The transform that applies {@code second}, then {@code first} ({@code first * second}). */
	public static Transform convert(Matrix4d first, Matrix4d second) {
		Transform result = new Transform(first);
		result.mul(second);
		return result;
	}

	/**
	 * The world matrix kept in an entity's properties: the first matrix found among them (or in the
	 * property maps they hold).
	 *
	 * @param properties the properties (none when null)
	 * @param editor the scene object they belong to
	 * @return a copy of the matrix, or null when the properties hold none
	 */
	public static FloatMatrix4 extractMatrix(PropertyMap properties, Editor editor) {
		if (properties == null) {
			return null;
		}
		for (Object value : properties.values()) {
			if (value instanceof Matrix4f) {
				return new FloatMatrix4((Matrix4f) value);
			}
			if (value instanceof Matrix4d) {
				return new FloatMatrix4((Matrix4d) value);
			}
		}
		for (Object value : properties.values()) {
			if (value instanceof PropertyMap && value != properties) {
				FloatMatrix4 found = extractMatrix((PropertyMap) value, editor);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The transform that aligns an item along an axis: it turns the item's up axis onto the axis's
	 * direction (from its start point to its end point), then by the angle about that direction.
	 * A fixed alignment moves the origin of the item's schedule onto the axis's start point; else the
	 * item turns about that origin.
	 *
	 * @param axisStart the start point of the axis
	 * @param axisEnd its end point
	 * @param up the item's axis that is turned onto the axis
	 * @param side the item's axis used when the axis is opposite the up axis
	 * @param angle the turn about the axis, in radians
	 * @param origin the origin of the item's schedule
	 * @param fixed whether the origin is moved onto the axis's start
	 * @return the transform
	 */
	public static FloatMatrix4 alignMatrix(Plane axisStart, Plane axisEnd, Plane up, Plane side, float angle,
			Point3 origin, boolean fixed) {
		Vector3f direction = new Vector3f(axisEnd.x - axisStart.x, axisEnd.y - axisStart.y, axisEnd.z - axisStart.z);
		Matrix3f turn = new Matrix3f();
		turn.setIdentity();
		if (direction.length() > 0f) {
			direction.normalize();
			Vector3f from = new Vector3f(up.x, up.y, up.z);
			from.normalize();
			Vector3f axis = new Vector3f();
			axis.cross(from, direction);
			float between = from.angle(direction);
			if (axis.length() > 1e-6f) {
				axis.normalize();
				turn.set(new AxisAngle4f(axis, between));
			} else if (from.dot(direction) < 0f) {
				turn.set(new AxisAngle4f(side.x, side.y, side.z, (float) Math.PI));
			}
			Matrix3f spin = new Matrix3f();
			spin.set(new AxisAngle4f(direction, angle));
			spin.mul(turn);
			turn = spin;
		}
		Point3f pivot = origin != null ? new Point3f((float) origin.x, (float) origin.y, (float) origin.z) : new Point3f();
		Point3f turned = new Point3f(pivot);
		turn.transform(turned);
		FloatMatrix4 result = new FloatMatrix4();
		result.setIdentity();
		result.setRotationScale(turn);
		if (fixed) {
			result.m03 = axisStart.x - turned.x;
			result.m13 = axisStart.y - turned.y;
			result.m23 = axisStart.z - turned.z;
		} else {
			result.m03 = pivot.x - turned.x;
			result.m13 = pivot.y - turned.y;
			result.m23 = pivot.z - turned.z;
		}
		return result;
	}

	/** The shape a scene object is, when it is one (null for none). */
	public static ColumnHandler columnHandlerOf(Editor editor) {
		return editor instanceof ColumnHandler ? (ColumnHandler) editor : null;
	}

	/** Same as {@link #columnHandlerOf(Editor)}. */
	public static ColumnHandler toHandler(Editor editor) {
		return columnHandlerOf(editor);
	}

	/** A value as a table shows it: an item by its name, nothing as an empty text. */
	public static String formatValue(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Item2) {
			return ((Item2) value).getName();
		}
		return value.toString();
	}
}
