package unnamed;

import geometry.Options;

/**
 * The host of a load into the scene ({@link LoadTask2}): the shape whose inside is loaded, the
 * drawing loaded (a box that keeps the points read) and the number of points in it. Besides, it
 * makes boxes around shapes for the shapes that go with them.
 */
public final class ActionHost {

	/** The shape whose inside is loaded. */
	ColumnHandler selection;

	/** The drawing loaded: the box around the points read, which keeps them; null before a load. */
	Drawing drawing;

	/** The number of points the load read. */
	long itemCount;

	/** The application the load runs in: the running one; null before one starts. */
	AppContext getContext() {
		return AppContext.current();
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
