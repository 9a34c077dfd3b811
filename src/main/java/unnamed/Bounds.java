package unnamed;

/**
 * An axis-aligned box, empty until its corners are set: each corner given grows it.
 */
public class Bounds extends Drawing {

	/** Grows the box to hold the corner (x, y, z). */
	public void setCorner(double x, double y, double z) {
		include(x, y, z);
	}
}
