package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of cubic cells over points, to find the points near a position and to walk from a cell to
 * the cells around it ({@link SampleCursor}). A cell with points is a {@link Patch}.
 */
public class ScoreSolver {

	private final Map<Long, Patch> patches = new HashMap<>();
	private final double minX;
	private final double minY;
	private final double minZ;
	private final double cellSize;

	/**
	 * @param maxDivisions the most cells along the longest side of the points' box
	 * @param minCellSize  the smallest side of a cell
	 * @param points       the points ({@link Page}s)
	 * @param registry     the project of the points: positions given to the grid are in its
	 *                     coordinates, as the points are
	 */
	public ScoreSolver(int maxDivisions, double minCellSize, List<?> points, ConnectionRegistry registry) {
		Drawing box = new Drawing();
		for (Object o : points) {
			Page p = (Page) o;
			box.include(p.getX(), p.getY(), p.getZ());
		}
		minX = box.min().x;
		minY = box.min().y;
		minZ = box.min().z;
		double longest = Math.max(box.sizeX(), Math.max(box.sizeY(), box.sizeZ()));
		cellSize = Math.max(minCellSize, longest / maxDivisions);
		for (Object o : points) {
			Page p = (Page) o;
			int i = cell(p.getX(), minX);
			int j = cell(p.getY(), minY);
			int k = cell(p.getZ(), minZ);
			patches.computeIfAbsent(key(i, j, k), unused -> new Patch(i, j, k)).add(p);
		}
	}

	private int cell(double value, double min) {
		return (int) Math.floor((value - min) / cellSize);
	}

	private static long key(int i, int j, int k) {
		return ((long) (i & 0x1FFFFF) << 42) | ((long) (j & 0x1FFFFF) << 21) | (k & 0x1FFFFF);
	}

	/** The patch holding the point nearest to the position, if one is within the radius. */
	public Patch nearest(double x, double y, double z, double radius) {
		int reach = (int) Math.ceil(radius / cellSize);
		int ci = cell(x, minX);
		int cj = cell(y, minY);
		int ck = cell(z, minZ);
		Patch best = null;
		double bestDistance = radius;
		for (int i = ci - reach; i <= ci + reach; i++) {
			for (int j = cj - reach; j <= cj + reach; j++) {
				for (int k = ck - reach; k <= ck + reach; k++) {
					Patch patch = patches.get(key(i, j, k));
					if (patch == null) {
						continue;
					}
					for (Page p : patch.points()) {
						double distance = VectorMath.distance(x, y, z, p.getX(), p.getY(), p.getZ());
						if (distance <= bestDistance) {
							bestDistance = distance;
							best = patch;
						}
					}
				}
			}
		}
		return best;
	}

	/** The patches of the 26 cells around a patch's cell. */
	public List<Patch> neighbours(Patch patch) {
		List<Patch> result = new ArrayList<>();
		for (int i = patch.i - 1; i <= patch.i + 1; i++) {
			for (int j = patch.j - 1; j <= patch.j + 1; j++) {
				for (int k = patch.k - 1; k <= patch.k + 1; k++) {
					Patch other = patches.get(key(i, j, k));
					if (other != null && other != patch) {
						result.add(other);
					}
				}
			}
		}
		return result;
	}
}
