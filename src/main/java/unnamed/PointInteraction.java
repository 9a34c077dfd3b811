package unnamed;

import geometry.Point3;

/**
 * A pick of a direction by two points: from the first point clicked towards the second. Its result
 * is the unit direction, a {@link geometry.Vector3}.
 */
public class PointInteraction extends Interaction {

	/**
	 * @param index the number of the point, from 0
	 * @return the point clicked
	 */
	public Point3 getPoint(int index) {
		return points.get(index);
	}

	@Override
	public boolean isComplete() {
		return points.size() >= 2;
	}

	@Override
	public Object getResult() {
		if (points.size() < 2)
			return null;
		return VectorMath.direction(points.get(0), points.get(1));
	}
}
