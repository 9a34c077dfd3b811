package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealVector;

/**
 * Circles fitted to the points around a position: the cross-sections that the curve and cylinder
 * fits grow from.
 */
public final class Numeric {

	/** The directions tried when a fit has nothing better to go by: the axes. */
	public static final List<Vector3> directions = List.of(new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 1.0, 0.0),
			new Vector3(0.0, 0.0, 1.0));

	private Numeric() {
	}

	/** Whether two values are equal but for rounding. */
	public static boolean nearlyEqual(double a, double b) {
		return Math.abs(a - b) <= Constants.EPSILON * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
	}

	/**
	 * Whether a radius matches a reference radius: it is off by no more than {@link Constants#planeSpacing}
	 * times the reference.
	 */
	public static boolean radiusMatches(double radius, double reference) {
		return Math.abs(radius - reference) <= Constants.planeSpacing * reference;
	}

	/**
	 * Fits a circle to points of a plane: first algebraically (Kasa), then by Gauss-Newton on the
	 * distances of the points from it.
	 *
	 * @param u,v           the coordinates of the points
	 * @param n             the number of points
	 * @param start         {centre u, centre v, radius} to start from, or null
	 * @param epsilon       the change of the parameters at which the fit has converged
	 * @param maxIterations the most Gauss-Newton steps
	 * @return {centre u, centre v, radius, root mean square distance}, or null with fewer than 3
	 *         points or points on a line
	 */
	public static double[] fitCircle(double[] u, double[] v, int n, double[] start, double epsilon,
			int maxIterations) {
		if (n < 3) {
			return null;
		}
		double mu = 0.0;
		double mv = 0.0;
		for (int i = 0; i < n; i++) {
			mu += u[i];
			mv += v[i];
		}
		mu /= n;
		mv /= n;
		double a;
		double b;
		double r;
		if (start != null) {
			a = start[0] - mu;
			b = start[1] - mv;
			r = start[2];
		} else {
			// u^2 + v^2 + D u + E v + F = 0, around the mean
			double[][] m = new double[3][3];
			double[] rhs = new double[3];
			for (int i = 0; i < n; i++) {
				double x = u[i] - mu;
				double y = v[i] - mv;
				double[] row = {x, y, 1.0};
				double s = -(x * x + y * y);
				for (int j = 0; j < 3; j++) {
					rhs[j] += row[j] * s;
					for (int k = 0; k < 3; k++) {
						m[j][k] += row[j] * row[k];
					}
				}
			}
			double[] def = LeastSquares.solve(m, rhs);
			if (def == null) {
				return null;
			}
			a = -def[0] / 2.0;
			b = -def[1] / 2.0;
			double r2 = a * a + b * b - def[2];
			if (!(r2 > 0.0)) {
				return null;
			}
			r = Math.sqrt(r2);
		}
		for (int iteration = 0; iteration < maxIterations; iteration++) {
			double[][] m = new double[3][3];
			double[] rhs = new double[3];
			for (int i = 0; i < n; i++) {
				double x = u[i] - mu - a;
				double y = v[i] - mv - b;
				double d = Math.sqrt(x * x + y * y);
				if (d < Constants.epsilon) {
					continue;
				}
				double[] j = {-x / d, -y / d, -1.0};
				double res = d - r;
				for (int p = 0; p < 3; p++) {
					rhs[p] -= j[p] * res;
					for (int q = 0; q < 3; q++) {
						m[p][q] += j[p] * j[q];
					}
				}
			}
			double[] step = LeastSquares.solve(m, rhs);
			if (step == null) {
				break;
			}
			a += step[0];
			b += step[1];
			r += step[2];
			if (Math.abs(step[0]) + Math.abs(step[1]) + Math.abs(step[2]) < epsilon) {
				break;
			}
		}
		r = Math.abs(r);
		double sum = 0.0;
		for (int i = 0; i < n; i++) {
			double d = Math.hypot(u[i] - mu - a, v[i] - mv - b) - r;
			sum += d * d;
		}
		return new double[] {a + mu, b + mv, r, Math.sqrt(sum / n)};
	}

	/**
	 * The circle fitted to the points near the plane of a frame (its x-y plane): those within
	 * half the width and height of its origin, and within {@code edge} times the smaller half
	 * of the plane.
	 *
	 * @param frame         the plane and its centre
	 * @param width         the width of the window searched (along x)
	 * @param height        the height of the window searched (along y)
	 * @param start         a circle to start from, may be null
	 * @param registry      the project of the points, whose transform gives the world coordinates
	 *                      recorded; may be null
	 * @param points        the points ({@link Page}s)
	 * @param bounds        the radius bounds, may be null
	 * @param label         the file the circle is recorded in, may be null
	 * @param name          the name the circle is recorded under
	 * @param append        whether the record is added to the file rather than replacing it
	 * @param step          how far (a share of the smaller half of the window) the centre may be off
	 *                      the origin
	 * @param edge          the half thickness of the slab searched, a share of the smaller half of
	 *                      the window
	 * @param epsilon       the change at which the fit has converged
	 * @param minRadius     the smallest radius accepted
	 * @param maxRadius     the largest radius accepted
	 * @param maxIterations the most steps of the fit
	 * @return the circle (its centre in the frame's x and y as {@link Sample#localY} and
	 *         {@link Sample#localZ}), or null when none is accepted
	 */
	public static Sample sampleAt(Factors frame, double width, double height, Sample start,
			ConnectionRegistry registry, List<?> points, Options bounds, String label, String name, boolean append,
			double step, double edge, double epsilon, double minRadius, double maxRadius, int maxIterations) {
		double half = 0.5 * Math.min(width, height);
		double[] u = new double[points.size()];
		double[] v = new double[points.size()];
		int n = 0;
		for (Object o : points) {
			Page p = (Page) o;
			double x = frame.localX(p.getX(), p.getY(), p.getZ());
			double y = frame.localY(p.getX(), p.getY(), p.getZ());
			double z = frame.localZ(p.getX(), p.getY(), p.getZ());
			if (Math.abs(x) <= 0.5 * width && Math.abs(y) <= 0.5 * height && Math.abs(z) <= edge * half) {
				u[n] = x;
				v[n] = y;
				n++;
			}
		}
		double[] first = null;
		if (start != null) {
			double sx = start.worldX();
			double sy = start.worldY();
			double sz = start.worldZ();
			first = new double[] {frame.localX(sx, sy, sz), frame.localY(sx, sy, sz), start.radius};
		}
		double[] circle = fitCircle(u, v, n, first, epsilon, maxIterations);
		if (circle == null || Math.hypot(circle[0], circle[1]) > step * half || circle[2] < minRadius
				|| circle[2] > maxRadius || bounds != null && !bounds.accepts(circle[2])) {
			return null;
		}
		Sample sample = new Sample();
		sample.setOwner(new Factors(frame));
		sample.localY = circle[0];
		sample.localZ = circle[1];
		sample.radius = circle[2];
		if (label != null) {
			Point3 centre = Converter.toWorld(sample.getWorldPosition(), registry);
			Checks.record(label, name + " " + centre.x + " " + centre.y + " " + centre.z + " " + circle[2] + " "
					+ circle[3] + " " + n, append);
		}
		return sample;
	}

	/**
	 * The cross-section of the cylinder the seed position lies on: the points of the sources within
	 * a ball around the seed are fitted with a circle across each direction tried, and the best
	 * circle is taken. The ball grows while no circle is accepted.
	 *
	 * @param seed          the position
	 * @param axes          the directions the axis may have; null tries the principal axes of the
	 *                      points and {@link #directions}
	 * @param seedRadius    the radius of the first ball
	 * @param growth        how much the ball grows at each try (a share of its radius)
	 * @param outliers      the share of the points that may be off the circle
	 * @param bounds        the radius bounds, may be null
	 * @param registry      the project of the sources, may be null
	 * @param sources       the point clouds
	 * @param rules         further selection rules, may be null
	 * @param world         see {@link Factory#collect}
	 * @param limit         see {@link Factory#collect}
	 * @param label         the file the circle is recorded in, may be null
	 * @param name          the name it is recorded under
	 * @param append        whether the record is added to the file
	 * @param loaded        gets the nodes read, may be null
	 * @param levels        see {@link Factory#collect}
	 * @return the circle, in a frame at the seed whose z axis is the axis found; null when none
	 */
	public static Sample sample(Point3 seed, Vector3[] axes, double seedRadius, double growth, double outliers,
			Options bounds, ConnectionRegistry registry, List<Loadable2> sources, List<Column2> rules, boolean world,
			int limit, String label, String name, boolean append, Map<Key, Key> loaded, int levels) {
		double radius = seedRadius;
		for (int attempt = 0; attempt < Constants.axisSampleCount; attempt++, radius *= 1.0 + growth) {
			double ballRadius = radius;
			List<Column2> ball = new ArrayList<>();
			ball.add(new Column2() {
				@Override
				public boolean accepts(double x, double y, double z) {
					return VectorMath.distance(x, y, z, seed.x, seed.y, seed.z) <= ballRadius;
				}

				@Override
				public Column2 copy() {
					return this;
				}
			});
			List<Page> points = Factory.collect(ball, sources, rules, registry, levels, world, limit, null, 0,
					Node2::new, loaded);
			if (points == null || points.size() < 3) {
				continue;
			}
			List<Vector3> candidates = new ArrayList<>();
			if (axes != null) {
				for (Vector3 axis : axes) {
					candidates.add(axis);
				}
			} else {
				candidates.addAll(principalAxes(points));
				candidates.addAll(directions);
			}
			Sample best = null;
			double bestRms = Double.POSITIVE_INFINITY;
			for (Vector3 axis : candidates) {
				Factors frame = new Factors();
				frame.setOrigin(seed);
				frame.setAxis(axis, false);
				double[] u = new double[points.size()];
				double[] v = new double[points.size()];
				for (int i = 0; i < u.length; i++) {
					Page p = points.get(i);
					u[i] = frame.localX(p.getX(), p.getY(), p.getZ());
					v[i] = frame.localY(p.getX(), p.getY(), p.getZ());
				}
				double[] circle = fitCircle(u, v, u.length, null, Constants.convergenceEpsilon,
						Constants.maxIterations);
				if (circle == null || circle[3] >= bestRms || bounds != null && !bounds.accepts(circle[2])) {
					continue;
				}
				int off = 0;
				double tolerance = Math.max(3.0 * circle[3], Constants.deltaRadiusTolerance);
				for (int i = 0; i < u.length; i++) {
					if (Math.abs(Math.hypot(u[i] - circle[0], v[i] - circle[1]) - circle[2]) > tolerance) {
						off++;
					}
				}
				if (off > outliers * u.length) {
					continue;
				}
				bestRms = circle[3];
				best = new Sample();
				best.setOwner(frame);
				best.localY = circle[0];
				best.localZ = circle[1];
				best.radius = circle[2];
			}
			if (best != null) {
				if (label != null) {
					Checks.record(label, name + " " + best.worldX() + " " + best.worldY() + " " + best.worldZ() + " "
							+ best.radius, append);
				}
				return best;
			}
		}
		return null;
	}

	/** The eigenvectors of the covariance of the points, the largest spread first. */
	private static List<Vector3> principalAxes(List<Page> points) {
		double[] mean = new double[3];
		for (Page p : points) {
			mean[0] += p.getX();
			mean[1] += p.getY();
			mean[2] += p.getZ();
		}
		for (int i = 0; i < 3; i++) {
			mean[i] /= points.size();
		}
		double[][] c = new double[3][3];
		for (Page p : points) {
			double[] d = {p.getX() - mean[0], p.getY() - mean[1], p.getZ() - mean[2]};
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					c[i][j] += d[i] * d[j];
				}
			}
		}
		EigenDecomposition eigen = new EigenDecomposition(new Array2DRowRealMatrix(c));
		List<Vector3> axes = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			RealVector e = eigen.getEigenvector(i);
			axes.add(new Vector3(e.getEntry(0), e.getEntry(1), e.getEntry(2)));
		}
		return axes;
	}
}
