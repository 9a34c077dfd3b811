package unnamed;

import geometry.Point3;

import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * A sphere fitted to points by least squares: the centre and radius of the algebraic fit
 * (x^2 + y^2 + z^2 = 2ax + 2by + 2cz + d, linear in a, b, c, d), refined by Gauss-Newton on the
 * distances of the points from the surface. The parameters are {cx, cy, cz, r}.
 */
public class SphereFit extends AbstractModelConfig {

	/** The number of parameters. */
	public static final int SIZE = 4;

	@Override
	public int getSize() {
		return SIZE;
	}

	/** The box {minX, minY, minZ, maxX, maxY, maxZ} around a sphere. */
	public static double[] bounds(double x, double y, double z, double radius) {
		return new double[] {x - radius, y - radius, z - radius, x + radius, y + radius, z + radius};
	}

	/** Whether a sphere and a box overlap. */
	public static boolean intersectsBox(Drawing box, double x, double y, double z, double radius) {
		Point3 min = box.min();
		Point3 max = box.max();
		double dx = Math.max(min.x - x, Math.max(0.0, x - max.x));
		double dy = Math.max(min.y - y, Math.max(0.0, y - max.y));
		double dz = Math.max(min.z - z, Math.max(0.0, z - max.z));
		return dx * dx + dy * dy + dz * dz <= radius * radius;
	}

	/**
	 * Where a ray goes through a sphere: {@link Hit#start} where it enters, {@link Hit#end} where it
	 * leaves (the start is the ray's origin when that is inside).
	 *
	 * @return the hit, null when the ray misses the sphere or points away from it
	 */
	public static Hit intersectRay(Tuple3d origin, Vector3d direction, Tuple3f centre, double radius) {
		Vector3d d = new Vector3d(direction);
		d.normalize();
		double ox = origin.x - centre.x;
		double oy = origin.y - centre.y;
		double oz = origin.z - centre.z;
		double b = ox * d.x + oy * d.y + oz * d.z;
		double c = ox * ox + oy * oy + oz * oz - radius * radius;
		double disc = b * b - c;
		if (disc < 0.0) {
			return null;
		}
		double root = Math.sqrt(disc);
		double far = -b + root;
		if (far < 0.0) {
			return null;
		}
		double near = Math.max(0.0, -b - root);
		Hit hit = new Hit();
		hit.start = new Point3(origin.x + near * d.x, origin.y + near * d.y, origin.z + near * d.z);
		hit.end = new Point3(origin.x + far * d.x, origin.y + far * d.y, origin.z + far * d.z);
		return hit;
	}

	/**
	 * Fits the sphere to the points taking part (and within the extent, when one is set), starting
	 * from the algebraic fit; the residual is NaN when fewer than {@link #SIZE} points take part.
	 */
	@Override
	public void fit(List<? extends Rule2> points, short[] mask, double[] distances) {
		residual = Double.NaN;
		double[][] xyz = taking(points, mask);
		int used = 0;
		double[][] a = new double[SIZE][SIZE];
		double[] b = new double[SIZE];
		for (double[] p : xyz) {
			if (p == null) {
				continue;
			}
			used++;
			double[] row = {2.0 * p[0], 2.0 * p[1], 2.0 * p[2], 1.0};
			double rhs = p[0] * p[0] + p[1] * p[1] + p[2] * p[2];
			for (int m = 0; m < SIZE; m++) {
				b[m] += row[m] * rhs;
				for (int n = 0; n < SIZE; n++) {
					a[m][n] += row[m] * row[n];
				}
			}
		}
		if (used < SIZE) {
			return;
		}
		double[] abcd = LeastSquares.solve(a, b);
		if (abcd == null) {
			return;
		}
		double[] s = {abcd[0], abcd[1], abcd[2],
				Math.sqrt(Math.max(0.0, abcd[3] + abcd[0] * abcd[0] + abcd[1] * abcd[1] + abcd[2] * abcd[2]))};
		refine(points, xyz, used, s, distances);
	}

	/**
	 * Fits the sphere again to the points taking part (and within the extent, when one is set),
	 * starting from its present parameters; without parameters, same as {@link #fit}. The residual
	 * is NaN when fewer than {@link #SIZE} points take part.
	 */
	@Override
	public void refit(List<? extends Rule2> points, short[] mask) {
		double[] start = getParams();
		if (start == null) {
			fit(points, mask, new double[points.size()]);
			return;
		}
		residual = Double.NaN;
		double[][] xyz = taking(points, mask);
		int used = (int) java.util.Arrays.stream(xyz).filter(java.util.Objects::nonNull).count();
		if (used < SIZE) {
			return;
		}
		refine(points, xyz, used, start, new double[points.size()]);
	}

	/** The coordinates of the points taking part (and within the extent, when one is set); null for the others. */
	private double[][] taking(List<? extends Rule2> points, short[] mask) {
		double[][] xyz = new double[points.size()][];
		for (int i = 0; i < xyz.length; i++) {
			Point3 p = points.get(i).point();
			if ((mask == null || mask[i] != 0) && inExtent(p)) {
				xyz[i] = new double[] {p.x, p.y, p.z};
			}
		}
		return xyz;
	}

	/**
	 * Moves the sphere s = {cx, cy, cz, r} by Gauss-Newton steps on the distances of the points taking
	 * part (those of xyz that are not null) from its surface, then keeps it with its residual.
	 */
	private void refine(List<? extends Rule2> points, double[][] xyz, int used, double[] s, double[] distances) {
		for (int iteration = 0; iteration < Constants.maxIterations; iteration++) {
			double[][] m = new double[SIZE][SIZE];
			double[] g = new double[SIZE];
			for (double[] p : xyz) {
				if (p == null) {
					continue;
				}
				double dx = p[0] - s[0];
				double dy = p[1] - s[1];
				double dz = p[2] - s[2];
				double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
				if (d < Constants.epsilon) {
					continue;
				}
				double[] j = {-dx / d, -dy / d, -dz / d, -1.0};
				double r = d - s[3];
				for (int k = 0; k < SIZE; k++) {
					g[k] -= j[k] * r;
					for (int l = 0; l < SIZE; l++) {
						m[k][l] += j[k] * j[l];
					}
				}
			}
			double[] step = LeastSquares.solve(m, g);
			if (step == null) {
				break;
			}
			double change = 0.0;
			for (int k = 0; k < SIZE; k++) {
				s[k] += step[k];
				change += Math.abs(step[k]);
			}
			if (change < Constants.convergenceEpsilon) {
				break;
			}
		}
		setParams(s);
		double sum = 0.0;
		for (int i = 0; i < xyz.length; i++) {
			Point3 p = points.get(i).point();
			double d = VectorMath.distance(p.x, p.y, p.z, s[0], s[1], s[2]) - s[3];
			if (i < distances.length) {
				distances[i] = d;
			}
			if (xyz[i] != null) {
				sum += d * d;
			}
		}
		residual = Math.sqrt(sum / used);
	}
}
