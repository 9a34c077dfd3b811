package unnamed;

import geometry.Point3;

/**
 * A sample that a model is fitted to: a point ({@link Page}s are samples).
 */
public interface Rule2 {

	/** The position of the sample. */
	Point3 point();
}
