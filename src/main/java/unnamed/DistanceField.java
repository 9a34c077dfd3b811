package unnamed;

import geometry.Event;
import geometry.Point3;
import geometry.Rotation;

/**
 * A region of space known by the signed distance of a point from its surface (negative inside):
 * it tells whether points and boxes lie in it, and can be moved.
 */
public interface DistanceField {

	/** Whether the point lies in the region (on its surface or inside). */
	boolean isInside(double x, double y, double z);

	/** The distance of the point from the region, 0 inside. */
	double distance(double x, double y, double z);

	/** Same as {@link #distance(double, double, double)}. */
	double getDistance(double x, double y, double z);

	/** The signed distance of the point from the region's surface: negative inside. */
	double signedDistance(double x, double y, double z);

	/** The least signed distance of the corners of the box. */
	double minDistance(Drawing drawing);

	/** Whether the box lies in the region, out of it, or partly in it. */
	Containment classify(Drawing drawing);

	Event getEvent();

	void setEvent(Event event);

	Event createEvent(Rotation rotation, PropertyMap properties, boolean first, boolean second, boolean third,
			boolean fourth);

	/** Moves the region's reference point to the position. */
	boolean moveTo(float x, float y, float z, boolean flag);

	/** The region's reference point. */
	Point3 getPosition();

	/** The signed distance of the point from the region's surface: negative inside. */
	default double signedDistance(Point3 point) {
		return signedDistance(point.x, point.y, point.z);
	}

	/** Whether the point lies in the region. */
	default boolean contains(Point3 point) {
		return isInside(point.x, point.y, point.z);
	}
}
