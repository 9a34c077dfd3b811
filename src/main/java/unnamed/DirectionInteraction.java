package unnamed;

import geometry.Plane;
import geometry.Vector3;

/**
 * A pick of a direction by three points on a surface: the direction is the surface's normal, square
 * to the plane through the points (turned as the points go round, counter-clockwise seen from its
 * tip). Its result is the unit normal, a {@link Plane}.
 */
public class DirectionInteraction extends PointInteraction {

	@Override
	public boolean isComplete() {
		return points.size() >= 3;
	}

	@Override
	public Object getResult() {
		if (points.size() < 3)
			return null;
		Vector3 first = new Vector3(points.get(1));
		first.sub(points.get(0));
		Vector3 second = new Vector3(points.get(2));
		second.sub(points.get(0));
		Vector3 normal = new Vector3();
		normal.cross(first, second);
		if (normal.lengthSquared() == 0.0)
			return null;
		normal.normalize();
		return new Plane(normal);
	}
}
