package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.List;

/**
 * A cylinder fitted to points by least squares (Levenberg-Marquardt on the distances of the points
 * from its surface).
 * <p>
 * The parameters are {px, py, theta, phi, r}: the axis has the direction d = (sin theta cos phi,
 * sin theta sin phi, cos theta) and passes through px u + py v, where u = (cos theta cos phi,
 * cos theta sin phi, -sin theta) and v = d x u = (-sin phi, cos phi, 0) span the plane through the
 * origin at right angles to it; r is the radius.
 */
public class LeastSquares extends AbstractModelConfig {

	/** The number of parameters. */
	public static final int SIZE = 5;

	@Override
	public int getSize() {
		return SIZE;
	}

	/** The parameters of the cylinder around the segment from start to end with the radius. */
	public static double[] initialParams(Point3 start, Point3 end, double radius) {
		Vector3 d = new Vector3(end.x - start.x, end.y - start.y, end.z - start.z);
		if (d.lengthSquared() == 0.0) {
			d.set(0.0, 0.0, 1.0);
		}
		d.normalize();
		return paramsOf(start, d, radius);
	}

	/** The unit direction of the axis. */
	public static Vector3 axisOf(double[] params) {
		double theta = params[2];
		double phi = params[3];
		return new Vector3(Math.sin(theta) * Math.cos(phi), Math.sin(theta) * Math.sin(phi), Math.cos(theta));
	}

	/** The point of the axis nearest to the origin. */
	public static Point3 pointOf(double[] params) {
		double[] u = firstBasis(params[2], params[3]);
		double[] v = secondBasis(params[3]);
		return new Point3(params[0] * u[0] + params[1] * v[0], params[0] * u[1] + params[1] * v[1],
				params[0] * u[2] + params[1] * v[2]);
	}

	/**
	 * The distance of a point from the surface of the cylinder whose axis goes through a and b,
	 * negative inside.
	 */
	public static double distanceToCylinder(double px, double py, double pz, double ax, double ay, double az,
			double bx, double by, double bz, double radius) {
		double dx = bx - ax;
		double dy = by - ay;
		double dz = bz - az;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double wx = px - ax;
		double wy = py - ay;
		double wz = pz - az;
		double cx = wy * dz - wz * dy;
		double cy = wz * dx - wx * dz;
		double cz = wx * dy - wy * dx;
		return Math.sqrt(cx * cx + cy * cy + cz * cz) / length - radius;
	}

	/**
	 * The distances of the points from the surface of a cylinder (negative inside), for the points
	 * between the axis point and {@code length} along the axis; NaN for the others.
	 *
	 * @param x0,y0,z0  a point of the axis
	 * @param theta,phi the direction of the axis (see the class comment)
	 * @param length    the length of the cylinder from the axis point
	 * @param radius    the radius
	 */
	public static double[] radialDistances(List<? extends Rule2> points, double x0, double y0, double z0,
			double theta, double phi, double length, double radius) {
		double[] d = {Math.sin(theta) * Math.cos(phi), Math.sin(theta) * Math.sin(phi), Math.cos(theta)};
		double[] result = new double[points.size()];
		for (int i = 0; i < result.length; i++) {
			Point3 p = points.get(i).point();
			double wx = p.x - x0;
			double wy = p.y - y0;
			double wz = p.z - z0;
			double along = wx * d[0] + wy * d[1] + wz * d[2];
			if (along < 0.0 || along > length) {
				result[i] = Double.NaN;
				continue;
			}
			double rx = wx - along * d[0];
			double ry = wy - along * d[1];
			double rz = wz - along * d[2];
			result[i] = Math.sqrt(rx * rx + ry * ry + rz * rz) - radius;
		}
		return result;
	}

	/**
	 * Fits the cylinder to the points taking part, starting from the present parameters; the
	 * residual is NaN when fewer than {@link #SIZE} points take part or the fit fails.
	 */
	@Override
	public void fit(List<? extends Rule2> points, short[] mask, double[] distances) {
		double[][] xyz = new double[points.size()][];
		int used = 0;
		for (int i = 0; i < xyz.length; i++) {
			Point3 p = points.get(i).point();
			if ((mask == null || mask[i] != 0) && inExtent(p)) {
				xyz[i] = new double[] {p.x, p.y, p.z};
				used++;
			}
		}
		double[] params = getParams();
		residual = Double.NaN;
		if (used < SIZE || params == null) {
			return;
		}
		double lambda = 1e-3;
		double cost = cost(xyz, params);
		for (int iteration = 0; iteration < Constants.maxIterations; iteration++) {
			double[] step = step(xyz, params, lambda);
			if (step == null) {
				break;
			}
			double[] next = update(params, step);
			double nextCost = cost(xyz, next);
			if (nextCost < cost) {
				params = next;
				double change = Math.abs(cost - nextCost);
				cost = nextCost;
				lambda = Math.max(lambda / 10.0, 1e-12);
				if (change < Constants.convergenceEpsilon * Constants.convergenceEpsilon * used) {
					break;
				}
			} else {
				lambda *= 10.0;
				if (lambda > 1e8) {
					break;
				}
			}
		}
		params[4] = Math.abs(params[4]);
		setParams(params);
		residual = Math.sqrt(cost / used);
		Point3 origin = pointOf(params);
		Vector3 axis = axisOf(params);
		for (int i = 0; i < distances.length && i < xyz.length; i++) {
			Point3 p = points.get(i).point();
			distances[i] = distanceToCylinder(p.x, p.y, p.z, origin.x, origin.y, origin.z, origin.x + axis.x,
					origin.y + axis.y, origin.z + axis.z, params[4]);
		}
	}

	/** The sum of the squared distances of the points from the surface. */
	private static double cost(double[][] xyz, double[] params) {
		Point3 o = pointOf(params);
		Vector3 d = axisOf(params);
		double sum = 0.0;
		for (double[] p : xyz) {
			if (p != null) {
				double r = distanceToCylinder(p[0], p[1], p[2], o.x, o.y, o.z, o.x + d.x, o.y + d.y, o.z + d.z,
						params[4]);
				sum += r * r;
			}
		}
		return sum;
	}

	/**
	 * One damped Gauss-Newton step in the frame of the present axis (z along it, x and y along u and
	 * v): {axis point x, axis point y, axis tilt towards x, axis tilt towards y, radius change}.
	 */
	private static double[] step(double[][] xyz, double[] params, double lambda) {
		Point3 o = pointOf(params);
		double[] d = {Math.sin(params[2]) * Math.cos(params[3]), Math.sin(params[2]) * Math.sin(params[3]),
				Math.cos(params[2])};
		double[] u = firstBasis(params[2], params[3]);
		double[] v = secondBasis(params[3]);
		double[][] a = new double[SIZE][SIZE];
		double[] b = new double[SIZE];
		for (double[] p : xyz) {
			if (p == null) {
				continue;
			}
			double wx = p[0] - o.x;
			double wy = p[1] - o.y;
			double wz = p[2] - o.z;
			double x = wx * u[0] + wy * u[1] + wz * u[2];
			double y = wx * v[0] + wy * v[1] + wz * v[2];
			double z = wx * d[0] + wy * d[1] + wz * d[2];
			double rho = Math.sqrt(x * x + y * y);
			if (rho < Constants.epsilon) {
				continue;
			}
			double[] j = {-x / rho, -y / rho, -x * z / rho, -y * z / rho, -1.0};
			double r = rho - params[4];
			for (int m = 0; m < SIZE; m++) {
				b[m] -= j[m] * r;
				for (int n = 0; n < SIZE; n++) {
					a[m][n] += j[m] * j[n];
				}
			}
		}
		for (int m = 0; m < SIZE; m++) {
			a[m][m] *= 1.0 + lambda;
		}
		return solve(a, b);
	}

	/** The parameters after a step of {@link #step}. */
	private static double[] update(double[] params, double[] step) {
		Point3 o = pointOf(params);
		double[] d = {Math.sin(params[2]) * Math.cos(params[3]), Math.sin(params[2]) * Math.sin(params[3]),
				Math.cos(params[2])};
		double[] u = firstBasis(params[2], params[3]);
		double[] v = secondBasis(params[3]);
		Point3 point = new Point3(o.x + step[0] * u[0] + step[1] * v[0], o.y + step[0] * u[1] + step[1] * v[1],
				o.z + step[0] * u[2] + step[1] * v[2]);
		Vector3 axis = new Vector3(d[0] + step[2] * u[0] + step[3] * v[0], d[1] + step[2] * u[1] + step[3] * v[1],
				d[2] + step[2] * u[2] + step[3] * v[2]);
		axis.normalize();
		return paramsOf(point, axis, params[4] + step[4]);
	}

	private static double[] paramsOf(Point3 point, Vector3 axis, double radius) {
		double theta = Math.acos(Math.max(-1.0, Math.min(1.0, axis.z)));
		double phi = Math.atan2(axis.y, axis.x);
		double[] u = firstBasis(theta, phi);
		double[] v = secondBasis(phi);
		return new double[] {point.x * u[0] + point.y * u[1] + point.z * u[2],
				point.x * v[0] + point.y * v[1] + point.z * v[2], theta, phi, radius};
	}

	private static double[] firstBasis(double theta, double phi) {
		return new double[] {Math.cos(theta) * Math.cos(phi), Math.cos(theta) * Math.sin(phi), -Math.sin(theta)};
	}

	private static double[] secondBasis(double phi) {
		return new double[] {-Math.sin(phi), Math.cos(phi), 0.0};
	}

	/** Solves a x = b by Gaussian elimination with partial pivoting; null when singular. */
	static double[] solve(double[][] a, double[] b) {
		int n = b.length;
		double[][] m = new double[n][];
		double[] x = b.clone();
		for (int i = 0; i < n; i++) {
			m[i] = a[i].clone();
		}
		for (int col = 0; col < n; col++) {
			int pivot = col;
			for (int row = col + 1; row < n; row++) {
				if (Math.abs(m[row][col]) > Math.abs(m[pivot][col])) {
					pivot = row;
				}
			}
			if (Math.abs(m[pivot][col]) < Constants.epsilon) {
				return null;
			}
			double[] t = m[col];
			m[col] = m[pivot];
			m[pivot] = t;
			double s = x[col];
			x[col] = x[pivot];
			x[pivot] = s;
			for (int row = col + 1; row < n; row++) {
				double f = m[row][col] / m[col][col];
				for (int k = col; k < n; k++) {
					m[row][k] -= f * m[col][k];
				}
				x[row] -= f * x[col];
			}
		}
		for (int row = n - 1; row >= 0; row--) {
			double sum = x[row];
			for (int k = row + 1; k < n; k++) {
				sum -= m[row][k] * x[k];
			}
			x[row] = sum / m[row][row];
		}
		return x;
	}
}
