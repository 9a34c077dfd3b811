package unnamed;

import geometry.Plane;

/**
 * The plane through three points: its unit normal (the vector this is) and its offset, so that a
 * point p lies on it when {@code normal . p + offset == 0}. Three points on one line span no
 * plane: the plane is then not defined.
 */
public class PlaneFromPoints extends Plane {

	private static final long serialVersionUID = 1L;

	private final double offset;

	private final boolean defined;

	/** The plane through the points (x1, y1, z1), (x2, y2, z2) and (x3, y3, z3). */
	public PlaneFromPoints(float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
		double ax = x2 - x1, ay = y2 - y1, az = z2 - z1;
		double bx = x3 - x1, by = y3 - y1, bz = z3 - z1;
		double nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
		double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
		defined = length > 1e-12;
		if (defined) {
			nx /= length;
			ny /= length;
			nz /= length;
		}
		set((float) nx, (float) ny, (float) nz);
		offset = defined ? -(nx * x1 + ny * y1 + nz * z1) : 0.0;
	}

	/** Whether the three points span a plane. */
	public boolean isDefined() {
		return defined;
	}

	/** The distance of the point from the plane. */
	public double distance(double x, double y, double z) {
		return Math.abs(signedDistance(x, y, z));
	}

	/** Whether the plane passes through the box: its corners do not all lie on one side of it. */
	public boolean intersects(Drawing box) {
		if (!defined || !Drawing.isValid(box))
			return false;
		boolean below = false, above = false;
		for (int i = 0; i < 8; i++) {
			double x = (i & 1) == 0 ? box.getMin().x : box.getMax().x;
			double y = (i & 2) == 0 ? box.getMin().y : box.getMax().y;
			double z = (i & 4) == 0 ? box.getMin().z : box.getMax().z;
			double d = signedDistance(x, y, z);
			if (d <= 0)
				below = true;
			if (d >= 0)
				above = true;
		}
		return below && above;
	}

	private double signedDistance(double x, double y, double z) {
		return this.x * x + this.y * y + this.z * z + offset;
	}
}
