package unnamed;

import geometry.Displacement;
import geometry.Point3;

/**
 * Picks on the panorama a view shows: a ray from the capture's centre meets the sphere the
 * panorama's tiles are drawn on.
 */
public final class PanoramaPicker {

	/** The radius of the sphere the panorama is drawn on (that of {@link TileSphereView}). */
	public static final double RADIUS = 135.0;

	private PanoramaPicker() {
	}

	/**
	 * The point of the panorama seen in a direction from the capture's centre.
	 *
	 * @param locator   the capture shown
	 * @param direction the direction, in the capture's coordinates
	 * @param filter    what the pick may hit; null for anything
	 * @return the point on the panorama's sphere; null when the pick may not hit panoramas or the
	 *         direction is none
	 */
	public static Point3 pick(AudioFile locator, Displacement direction, PickFilter filter) {
		if (locator == null || direction == null)
			return null;
		if (filter != null && !filter.accepts(PickScope.PANORAMIC))
			return null;
		double length = direction.length();
		if (length == 0.0 || Double.isNaN(length))
			return null;
		Point3 center = locator.getCenter();
		return new Point3(center.x + direction.x * RADIUS / length, center.y + direction.y * RADIUS / length,
				center.z + direction.z * RADIUS / length);
	}
}
