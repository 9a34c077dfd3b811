package unnamed;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The circles found in a slice of points: the points near a plane fall into clusters (points in
 * touching cells of a grid), and each cluster that a circle fits is a cross-section of a cylinder.
 */
public class Clusters {

	/** The fewest points a cluster needs to be fitted. */
	private static final int MIN_POINTS = 6;

	/** The circles found, one a cluster, in the order of their centres (by x, then y). */
	public final List<Sample> samples = new ArrayList<>();

	/**
	 * Finds the circles in the slice of points around a frame's x-y plane.
	 *
	 * @param frame         the plane of the slice, and its centre
	 * @param width         the width of the slice (along x)
	 * @param height        the height of the slice (along y)
	 * @param registry      the project of the points, whose transform gives the world coordinates
	 *                      recorded; may be null
	 * @param points        the points ({@link Page}s)
	 * @param epsilon       the change at which a circle fit has converged
	 * @param minRadius     the smallest radius accepted
	 * @param maxRadius     the largest radius accepted; 0 or less for no limit
	 * @param folder        the folder the circles are recorded in (a file named {@code name.txt},
	 *                      a line a circle: x y z radius rms points); null for none
	 * @param name          the name of the slice
	 * @param append        whether the lines are added to the file rather than replacing it
	 * @param bounds        further radius bounds, may be null
	 * @param spacing       the spacing of the points
	 * @param thickness     the thickness of the slice
	 * @param gap           the size of the grid cells: clusters are at least that far apart
	 * @param tolerance     the largest root mean square distance of a cluster's points from its
	 *                      circle, as a multiple of the spacing
	 * @param maxIterations the most steps of a circle fit
	 */
	public static Clusters scan(Factors frame, double width, double height, ConnectionRegistry registry,
			List<?> points, double epsilon, double minRadius, double maxRadius, String folder, String name,
			boolean append, Options bounds, double spacing, double thickness, double gap, double tolerance,
			int maxIterations) {
		double[] u = new double[1024];
		double[] v = new double[1024];
		int n = 0;
		for (Object o : points) {
			Page p = (Page) o;
			double z = frame.localZ(p.getX(), p.getY(), p.getZ());
			// Keeps points within half the thickness of the plane: a thickness of 0.1 keeps |z| up
			// to 0.05.
			if (Math.abs(z) > 0.5 * thickness) {
				continue;
			}
			double x = frame.localX(p.getX(), p.getY(), p.getZ());
			double y = frame.localY(p.getX(), p.getY(), p.getZ());
			// The slice is a rectangle centred on the frame's origin, with its width along x and
			// its height along y.
			if (Math.abs(x) > 0.5 * width || Math.abs(y) > 0.5 * height) {
				continue;
			}
			// The arrays start at 1024 and double when full.
			if (n == u.length) {
				u = Arrays.copyOf(u, 2 * n);
				v = Arrays.copyOf(v, 2 * n);
			}
			u[n] = x;
			v[n] = y;
			n++;
		}

		// the occupied cells, joined with their eight neighbours
		Map<Long, Integer> cells = new HashMap<>();
		int[] cellOf = new int[n];
		List<long[]> cellKeys = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// floor, not a cast: with gap 0.5, a point at u = -0.1 falls in cell -1, not in cell 0
			// with the points just above 0.
			long cu = (long) Math.floor(u[i] / gap);
			long cv = (long) Math.floor(v[i] / gap);
			Integer cell = cells.get(key(cu, cv));
			if (cell == null) {
				cell = cellKeys.size();
				cells.put(key(cu, cv), cell);
				cellKeys.add(new long[] {cu, cv});
			}
			cellOf[i] = cell;
		}
		int[] parent = new int[cellKeys.size()];
		for (int c = 0; c < parent.length; c++) {
			parent[c] = c;
		}
		// Union-find: each cell is joined with its eight neighbours, so a cluster is a group of
		// cells touching by side or corner.
		for (int c = 0; c < parent.length; c++) {
			long[] k = cellKeys.get(c);
			for (long du = -1; du <= 1; du++) {
				for (long dv = -1; dv <= 1; dv++) {
					Integer other = cells.get(key(k[0] + du, k[1] + dv));
					if (other != null) {
						parent[root(parent, c)] = root(parent, other);
					}
				}
			}
		}

		// the points of each cluster
		Map<Integer, Integer> clusterOf = new HashMap<>();
		List<int[]> members = new ArrayList<>();
		int[] sizes = new int[parent.length];
		for (int i = 0; i < n; i++) {
			// The first pass counts the points under each root, so each member array is made
			// exactly large enough.
			sizes[root(parent, cellOf[i])]++;
		}
		for (int i = 0; i < n; i++) {
			int r = root(parent, cellOf[i]);
			Integer cluster = clusterOf.get(r);
			if (cluster == null) {
				cluster = members.size();
				clusterOf.put(r, cluster);
				members.add(new int[sizes[r]]);
				// The size is reset and reused as the fill position of the new array; points keep
				// their input order.
				sizes[r] = 0;
			}
			members.get(cluster)[sizes[r]++] = i;
		}

		Clusters result = new Clusters();
		for (int[] cluster : members) {
			// Clusters smaller than MIN_POINTS are dropped unfitted.
			if (cluster.length < MIN_POINTS) {
				continue;
			}
			double[] cu = new double[cluster.length];
			double[] cv = new double[cluster.length];
			for (int i = 0; i < cluster.length; i++) {
				cu[i] = u[cluster[i]];
				cv[i] = v[cluster[i]];
			}
			double[] circle = Numeric.fitCircle(cu, cv, cluster.length, null, epsilon, maxIterations);
			// circle holds centre x, centre y, radius and root mean square error. A fit whose
			// centre lies outside the slice rectangle is dropped even when its points lie inside.
			if (circle == null || circle[3] > tolerance * spacing || circle[2] < minRadius
					|| maxRadius > 0.0 && circle[2] > maxRadius || bounds != null && !bounds.accepts(circle[2])
					|| Math.abs(circle[0]) > 0.5 * width || Math.abs(circle[1]) > 0.5 * height) {
				continue;
			}
			Sample sample = new Sample();
			sample.setOwner(new Factors(frame));
			// The frame x of the centre goes into localY and its y into localZ; the sort below
			// orders by these.
			sample.localY = circle[0];
			sample.localZ = circle[1];
			sample.radius = circle[2];
			sample.tag = new double[] {circle[0], circle[1], circle[2], circle[3], cluster.length};
			result.samples.add(sample);
		}
		result.samples.sort(Comparator.comparingDouble((Sample s) -> s.localY).thenComparingDouble(s -> s.localZ));

		if (folder != null) {
			String file = Paths.get(folder, name + ".txt").toString();
			// Only the first line honours append; the rest always add, so append false replaces
			// the file with this slice's circles. With no circles, the file is left as it was.
			boolean appendLine = append;
			for (Sample sample : result.samples) {
				double[] circle = (double[]) sample.tag;
				geometry.Point3 centre = Converter.toWorld(sample.getWorldPosition(), registry);
				Checks.record(file, centre.x + " " + centre.y + " " + centre.z + " " + circle[2] + " " + circle[3]
						+ " " + (int) circle[4], appendLine);
				appendLine = true;
			}
		}
		return result;
	}

	private static long key(long cu, long cv) {
		// Packs two cell indexes into one key: key(1, -1) is 4294967295. Keys stay distinct while
		// both indexes fit in an int.
		return cu * 0x100000000L + cv;
	}

	private static int root(int[] parent, int c) {
		while (parent[c] != c) {
			// Path halving: each step points a cell at its grandparent, which shortens later
			// searches.
			parent[c] = parent[parent[c]];
			c = parent[c];
		}
		return c;
	}

	/**
	 * Joins the circles of successive slices into cylinders: a circle continues the cylinder whose
	 * last circle (in the slice before) is nearest to it, within {@code maxDistance}, when the
	 * cylinder keeps its direction within {@code maxAngle}.
	 *
	 * @param slices      the circles of each slice ({@code List<Sample>}), in the order of the slices
	 * @param maxAngle    the largest turn of a cylinder's axis, in radians
	 * @param maxDistance the largest distance between the centres of successive circles
	 * @param sameRadius  whether successive circles must have matching radii
	 *                    ({@link Numeric#radiusMatches})
	 * @param dropSingles whether cylinders of one circle are left out
	 * @return the cylinders, each the list of its circles
	 */
	public static List<List<Sample>> group(List<?> slices, double maxAngle, double maxDistance, boolean sameRadius,
			boolean dropSingles) {
		List<List<Sample>> chains = new ArrayList<>();
		List<List<Sample>> open = new ArrayList<>();
		for (Object slice : slices) {
			List<List<Sample>> extended = new ArrayList<>();
			for (Object o : (List<?>) slice) {
				Sample circle = (Sample) o;
				List<Sample> best = null;
				// Starting at maxDistance makes it the limit; with <=, a later chain at an equal
				// distance wins.
				double bestDistance = maxDistance;
				for (List<Sample> chain : open) {
					Sample last = chain.get(chain.size() - 1);
					double distance = VectorMath.distance(last.worldX(), last.worldY(), last.worldZ(),
							circle.worldX(), circle.worldY(), circle.worldZ());
					if (distance <= bestDistance && (!sameRadius || Numeric.radiusMatches(circle.radius, last.radius))
							&& keepsDirection(chain, circle, maxAngle)) {
						best = chain;
						bestDistance = distance;
					}
				}
				if (best == null) {
					best = new ArrayList<>();
					chains.add(best);
				} else {
					// A chain taken by a circle leaves the open list, so each chain grows by at
					// most one circle per slice.
					open.remove(best);
				}
				best.add(circle);
				extended.add(best);
			}
			// Chains not continued in this slice close, so a slice without a match ends a
			// cylinder.
			open = extended;
		}
		if (dropSingles) {
			chains.removeIf(chain -> chain.size() < 2);
		}
		return chains;
	}

	/** Whether the step from the chain's last circle to the next one turns by no more than the angle. */
	private static boolean keepsDirection(List<Sample> chain, Sample next, double maxAngle) {
		if (chain.size() < 2) {
			return true;
		}
		// The axis runs from the chain's first circle to its last; a zero-length axis or step is
		// accepted.
		Sample first = chain.get(0);
		Sample last = chain.get(chain.size() - 1);
		geometry.Vector3 axis = new geometry.Vector3(last.worldX() - first.worldX(), last.worldY() - first.worldY(),
				last.worldZ() - first.worldZ());
		geometry.Vector3 step = new geometry.Vector3(next.worldX() - last.worldX(), next.worldY() - last.worldY(),
				next.worldZ() - last.worldZ());
		return axis.length() == 0.0 || step.length() == 0.0 || axis.angle(step) <= maxAngle;
	}

	/**
	 * The longest run of successive samples that were found (not null) and whose radii match the
	 * first of the run.
	 *
	 * @return the indexes of the run's samples; empty when none was found
	 */
	public static List<Integer> largestCluster(Sample[] samples) {
		List<Integer> best = new ArrayList<>();
		List<Integer> run = new ArrayList<>();
		for (int i = 0; i < samples.length; i++) {
			// A missing sample, or a radius that does not match the run's first, starts a new run
			// at this sample. Matching radii 1, 1, missing, 1, 1, 1 give [3, 4, 5].
			if (samples[i] == null || !run.isEmpty() && !Numeric.radiusMatches(samples[i].radius,
					samples[run.get(0)].radius)) {
				run = new ArrayList<>();
			}
			if (samples[i] != null) {
				run.add(i);
				// Only a strictly longer run replaces best, so the earliest of equally long runs
				// is kept; best shares the list while that run grows.
				if (run.size() > best.size()) {
					best = run;
				}
			}
		}
		return best;
	}
}
