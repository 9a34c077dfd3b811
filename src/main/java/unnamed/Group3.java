package unnamed;

import geometry.Matrix3;
import geometry.Point3;

/**
 * A move of a schedule: an offset, a turn about an axis and the time it takes.
 */
public interface Group3 {

	Point3 getOffset();

	long getDuration();

	/**
	 * @param fraction the part of the move done, 0 to 1
	 * @return the turn of that part of the move
	 */
	Matrix3 getRotation(float fraction);
}
