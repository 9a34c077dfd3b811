package unnamed;

import geometry.Displacement;
import geometry.Point3;
import geometry.Vector3;

/**
 * Hints of a fit (a seed, end points, an axis) given in the coordinates of one project, moved into
 * those of the project the fit works in.
 */
public final class HintPoints {

	private HintPoints() {
	}

	/**
	 * @param point the point
	 * @param from  the project whose coordinates it is given in; null for world coordinates
	 * @param to    the project whose coordinates are wanted; null for world coordinates
	 */
	public static Point3 resolvePoint(Point3 point, ConnectionRegistry from, ConnectionRegistry to) {
		Point3 result = new Point3(point);
		if (from == to) {
			return result;
		}
		if (from != null) {
			result = from.transformPoint(result, true);
		}
		return to != null ? to.transformPoint(result, false) : result;
	}

	/** Same as {@link #resolvePoint} for a direction, which comes back as a unit vector. */
	public static Vector3 resolveDirection(Vector3 direction, ConnectionRegistry from, ConnectionRegistry to) {
		Displacement result = new Displacement(direction);
		if (from != to) {
			if (from != null) {
				result = from.transformVector(result, true);
			}
			if (to != null) {
				result = to.transformVector(result, false);
			}
		}
		if (result.lengthSquared() > 0.0) {
			result.normalize();
		}
		return result;
	}
}
