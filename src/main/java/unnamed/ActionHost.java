package unnamed;

import geometry.Options;

/**
 * Boxes made around shapes for the shapes that go with them.
 */
public final class ActionHost {

	private ActionHost() {
	}

	/**
	 * The box around a round shape at a centre: its radius in each direction, grown by a share
	 * of it.
	 */
	public static Drawing boundsAround(double share, BaseShape shape, Options centre) {
		double half = (1.0 + share) * shape.getRadius(false);
		Drawing box = new Drawing();
		box.include(centre.x - half, centre.y - half, centre.z - half);
		box.include(centre.x + half, centre.y + half, centre.z + half);
		return box;
	}
}
