package unnamed;

import geometry.Point3;

/**
 * A point made for a fit rather than read from a cloud (no id, colour or intensity).
 */
public class SamplePoint extends Page {

	public SamplePoint(double x, double y, double z) {
		super(-1, x, y, z, 0, 0);
	}

	/** A point at a position. */
	public SamplePoint(Point3 position) {
		this(position.x, position.y, position.z);
	}
}
