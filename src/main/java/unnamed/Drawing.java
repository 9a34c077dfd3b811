package unnamed;

import geometry.Box2;
import geometry.Options;
import geometry.Point3;
import geometry.Tuple3Source;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * An axis-aligned bounding box, optionally held in the coordinates of a local frame (an
 * oriented box). Points given to it are world points; its extent (minimum, maximum,
 * centre, sizes) is in the frame's coordinates, which are the world's when it has no
 * frame. Methods that take a {@code local} flag give world coordinates when it is false.
 * A new box is empty, and invalid until a point is included. It can keep the points of
 * a cloud given to it, to cast rays at them.
 */
public class Drawing {

	/** Largest angle, in radians, between a ray and the direction of a point it hits. */
	private static final double RAY_TOLERANCE = 0.01;

	private final Factors frame;
	private final List<Page> pages = new ArrayList<>();
	/**
	 * The infinite starting bounds make the first included point both minimum and maximum. Until
	 * then every minimum exceeds its maximum, so the box is invalid.
	 */
	private double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
	private double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;

	public Drawing() {
		this(null);
	}

	/** An empty box in the coordinates of the given frame. */
	public Drawing(Factors frame) {
		this.frame = frame;
	}

	public Factors getFrame() {
		return frame;
	}

	public Drawing copy() {
		// The frame is copied and the list of kept points is new, but the points in it are the
		// same objects.
		Drawing result = new Drawing(frame != null ? new Factors(frame) : null);
		result.copyFrom(this);
		result.pages.addAll(pages);
		return result;
	}

	/** Takes the extent of the other box (not its frame). */
	public void copyFrom(Drawing other) {
		minX = other.minX;
		minY = other.minY;
		minZ = other.minZ;
		maxX = other.maxX;
		maxY = other.maxY;
		maxZ = other.maxZ;
	}

	// ---------------------------------------------------------------- validity

	/** Whether a point has been included. */
	public boolean isValid() {
		// A NaN bound makes a comparison false, so such a box counts as invalid.
		return minX <= maxX && minY <= maxY && minZ <= maxZ;
	}

	/** Whether all six bounds are finite numbers: a point has been included and none is infinite or not a number. */
	public boolean isFinite() {
		return Double.isFinite(minX) && Double.isFinite(minY) && Double.isFinite(minZ) && Double.isFinite(maxX)
				&& Double.isFinite(maxY) && Double.isFinite(maxZ);
	}

	/** Same as {@link #isValid()}: whether the box holds any point. */
	public boolean isDefined() {
		return isValid();
	}

	public boolean hasContent() {
		return isValid();
	}

	public static boolean isValid(Drawing box) {
		return box != null && box.isValid();
	}

	/** Whether the box is valid and has a volume. */
	public static boolean isUsable(Drawing box) {
		// A box of a single point, or a flat one, is valid but not usable.
		return isValid(box) && box.getSizeX() > 0.0 && box.getSizeY() > 0.0 && box.getSizeZ() > 0.0;
	}

	/** Whether the box is given and valid: a box the points are known to lie in. */
	public static boolean exists(Drawing box) {
		return isValid(box);
	}

	/** The cube around a box: the same centre, its edge the box's longest. */
	public static Drawing of(Drawing box) {
		Drawing cube = new Drawing();
		cube.include(box.getCenter());
		// The half size is half the longest edge. For example, a 2 by 4 by 6 box gives a cube of
		// edge 6, half size 3. The cube has no frame.
		cube.setExtent(0.5 * box.getExtent());
		return cube;
	}

	@Override
	public String toString() {
		return "box from " + getMin() + " to " + getMax();
	}

	// ---------------------------------------------------------------- growing

	/** Grows the box to hold the given world point. */
	public void include(double x, double y, double z) {
		if (frame != null) {
			// All three local coordinates are computed before x, y and z are overwritten, because
			// each one needs the original world point.
			double lx = frame.localX(x, y, z), ly = frame.localY(x, y, z), lz = frame.localZ(x, y, z);
			x = lx;
			y = ly;
			z = lz;
		}
		// Math.min and Math.max pass a NaN through, so a point with a NaN coordinate makes that
		// bound NaN and the box invalid for good.
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		minZ = Math.min(minZ, z);
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
		maxZ = Math.max(maxZ, z);
	}

	public void include(Tuple3d point) {
		include(point.x, point.y, point.z);
	}

	/** Widens the box by the margin on every side ({@link #expand(double, double, double)}). */
	public void expand(double margin) {
		expand(margin, margin, margin);
	}

	public void include(Collection<? extends Tuple3f> points) {
		for (Tuple3f point : points) {
			include(point.x, point.y, point.z);
		}
	}

	/** Grows the box to hold another box. */
	public void include(Drawing other) {
		if (other.isValid()) {
			// The other box's corners go in as world points and are then mapped into this box's
			// frame. When the frames differ, the result holds all eight corners and can be larger
			// than the other box.
			for (Point3 corner : other.getCorners(false)) {
				include(corner);
			}
		}
	}

	public void add(Tuple3Source point) {
		Box2 tuple = point.getTuple();
		include(tuple.x, tuple.y, tuple.z);
	}

	/** Adds points of a cloud: the box grows to hold them and keeps them for ray casts. */
	public void addAll(List<? extends Page> points) {
		for (Page page : points) {
			pages.add(page);
			include(page.getX(), page.getY(), page.getZ());
		}
	}

	/** Replaces the points kept by the box with the given ones, and grows it to hold them. */
	public void setPages(List<? extends Page> points) {
		pages.clear();
		addAll(points);
	}

	public void addPoint(Options point) {
		include(point);
	}

	public void extend(double x, double y, double z) {
		include(x, y, z);
	}

	/**
	 * Grows the box to hold the points of the list that the mask selects (mask value 1; all
	 * when the mask is null).
	 */
	public void prepare(List<?> points, short[] mask) {
		BiPredicate<Object, double[]> coordinates = Checks.predicateFor(points);
		// With no predicate for this kind of list, the box is left unchanged.
		if (coordinates == null) {
			return;
		}
		double[] point = new double[3];
		for (int index = 0; index < points.size(); index++) {
			// The mask is read at each point's index, so it must be at least as long as the list.
			// A point whose coordinates the predicate cannot give is skipped.
			if ((mask == null || mask[index] == 1) && coordinates.test(points.get(index), point)) {
				include(point[0], point[1], point[2]);
			}
		}
	}

	/** Grows the box by the given margins on each side. */
	public void expand(double dx, double dy, double dz) {
		// On an empty box the infinite bounds stay infinite, so it stays empty. A negative margin
		// shrinks the box and can make it invalid.
		minX -= dx;
		minY -= dy;
		minZ -= dz;
		maxX += dx;
		maxY += dy;
		maxZ += dz;
	}

	/** Scales the box about its centre. */
	public void scale(double factor) {
		double cx = 0.5 * (minX + maxX), cy = 0.5 * (minY + maxY), cz = 0.5 * (minZ + maxZ);
		double hx = 0.5 * factor * getSizeX(), hy = 0.5 * factor * getSizeY(), hz = 0.5 * factor * getSizeZ();
		set(cx - hx, cy - hy, cz - hz, cx + hx, cy + hy, cz + hz);
	}

	/** Moves the box to the given centre, keeping its size (an empty box becomes the centre point). */
	public void setOptions(Options center) {
		// An empty box has sizes of minus infinity, so it cannot keep its size and is set to the
		// point instead.
		if (!isValid()) {
			set(center.x, center.y, center.z, center.x, center.y, center.z);
			return;
		}
		double hx = 0.5 * getSizeX(), hy = 0.5 * getSizeY(), hz = 0.5 * getSizeZ();
		set(center.x - hx, center.y - hy, center.z - hz, center.x + hx, center.y + hy, center.z + hz);
	}

	/** Makes the box a cube of the given half size about its centre. */
	public void setExtent(double halfSize) {
		// The centre is taken before the validity test. On an empty box it is infinity plus minus
		// infinity, which is NaN, so the origin is used instead. For example, setExtent(2) on an
		// empty box gives -2 to 2 on every axis.
		double cx = 0.5 * (minX + maxX), cy = 0.5 * (minY + maxY), cz = 0.5 * (minZ + maxZ);
		if (!isValid()) {
			cx = cy = cz = 0.0;
		}
		set(cx - halfSize, cy - halfSize, cz - halfSize, cx + halfSize, cy + halfSize, cz + halfSize);
	}

	private void set(double x0, double y0, double z0, double x1, double y1, double z1) {
		minX = x0;
		minY = y0;
		minZ = z0;
		maxX = x1;
		maxY = y1;
		maxZ = z1;
	}

	// ---------------------------------------------------------------- extent

	public Point3 getMin() {
		return new Point3(minX, minY, minZ);
	}

	public Point3 getMax() {
		return new Point3(maxX, maxY, maxZ);
	}

	public Point3 min() {
		return getMin();
	}

	public Point3 max() {
		return getMax();
	}

	public Box2 minCorner() {
		return new Box2((float) minX, (float) minY, (float) minZ);
	}

	public Box2 maxCorner() {
		return new Box2((float) maxX, (float) maxY, (float) maxZ);
	}

	public Point3 getCorner() {
		return getMin();
	}

	/** The origin of the box's frame, in world coordinates; the world's origin for a box without a frame. */
	public Point3 getOrigin() {
		return frame != null ? new Point3(frame.getOrigin()) : new Point3();
	}

	/** How far the world point is from the origin of the box's frame ({@link #getOrigin()}). */
	public double length(double x, double y, double z) {
		return getOrigin().distance(new Point3(x, y, z));
	}

	public Point3 getCenter() {
		return new Point3(0.5 * (minX + maxX), 0.5 * (minY + maxY), 0.5 * (minZ + maxZ));
	}

	public Point3 center() {
		return getCenter();
	}

	public Point3 getMidpoint() {
		return getCenter();
	}

	public Point3 getOptions() {
		return getCenter();
	}

	public double getSizeX() {
		return maxX - minX;
	}

	public double getSizeY() {
		return maxY - minY;
	}

	public double getSizeZ() {
		return maxZ - minZ;
	}

	public double sizeX() {
		return getSizeX();
	}

	public double sizeY() {
		return getSizeY();
	}

	public double sizeZ() {
		return getSizeZ();
	}

	public double getWidth() {
		return getSizeX();
	}

	public double getHeight() {
		return getSizeY();
	}

	public double getDepth() {
		return getSizeZ();
	}

	public double getHalfWidth() {
		return 0.5 * getSizeX();
	}

	public double getHalfHeight() {
		return 0.5 * getSizeY();
	}

	/** The longest edge. */
	public double getSize() {
		return Math.max(getSizeX(), Math.max(getSizeY(), getSizeZ()));
	}

	/** The extent of the box: the edge of the cube around it, its longest edge. */
	public double getExtent() {
		return getSize();
	}

	/** The length of the diagonal. */
	public double getSpan() {
		double x = getSizeX(), y = getSizeY(), z = getSizeZ();
		return Math.sqrt(x * x + y * y + z * z);
	}

	// ---------------------------------------------------------------- corners

	/**
	 * Corner {@code index} (0 to 7): bit 0 picks the maximum x, bit 1 the maximum y and
	 * bit 2 the maximum z.
	 */
	public Point3 getCorner(int index, boolean local) {
		Point3 corner = new Point3((index & 1) == 0 ? minX : maxX, (index & 2) == 0 ? minY : maxY,
				(index & 4) == 0 ? minZ : maxZ);
		// The corner is in the box's own coordinates and is mapped to the world only when a world
		// corner is asked for and there is a frame.
		return local || frame == null ? corner : frame.map(corner);
	}

	public Point3[] getCorners(boolean local) {
		Point3[] corners = new Point3[8];
		for (int index = 0; index < 8; index++) {
			corners[index] = getCorner(index, local);
		}
		return corners;
	}

	public Box2[] corners(boolean local) {
		Box2[] corners = new Box2[8];
		for (int index = 0; index < 8; index++) {
			corners[index] = new Box2(getCorner(index, local));
		}
		return corners;
	}

	/** The four corners of the bottom face (minimum y), in order around it. */
	public Box2[] getBasePoints(boolean local) {
		// Corners 0, 1, 5 and 4 are (minX, minZ), (maxX, minZ), (maxX, maxZ) and (minX, maxZ), all
		// at minY. This order runs around the face without crossing it.
		int[] order = {0, 1, 5, 4};
		Box2[] points = new Box2[4];
		for (int index = 0; index < 4; index++) {
			points[index] = new Box2(getCorner(order[index], local));
		}
		return points;
	}

	// ---------------------------------------------------------------- tests

	public boolean intersects(Drawing other) {
		// The validity checks make an empty box meet nothing. Boxes that only touch at a face
		// count as meeting.
		return isValid() && other.isValid() && minX <= other.maxX && other.minX <= maxX && minY <= other.maxY
				&& other.minY <= maxY && minZ <= other.maxZ && other.minZ <= maxZ;
	}

	/**
	 * The nearest of the kept points that the ray from {@code eye} along the unit vector
	 * {@code ray} passes within a small angle of; null when it passes none.
	 */
	public Page raycast(Tuple3d eye, Vector3d ray) {
		Page nearest = null;
		double nearestDistance = Double.POSITIVE_INFINITY;
		for (Page page : pages) {
			double dx = page.getX() - eye.x, dy = page.getY() - eye.y, dz = page.getZ() - eye.z;
			double along = dx * ray.x + dy * ray.y + dz * ray.z;
			// Points behind the eye, or no nearer than the best hit so far, are skipped. Of two
			// hits at the same distance, the first one found is kept.
			if (along <= 0.0 || along >= nearestDistance) {
				continue;
			}
			// The rounding in this subtraction can give a small negative number, which would make
			// the square root NaN.
			double across = Math.sqrt(Math.max(0.0, dx * dx + dy * dy + dz * dz - along * along));
			// The hit test is the distance off the ray against its distance along the ray, which
			// needs a unit ray. For example, a point 100 along may lie up to 1 off the ray.
			if (across <= along * RAY_TOLERANCE) {
				nearest = page;
				nearestDistance = along;
			}
		}
		return nearest;
	}

	/** Whether the point, in the box's own coordinates, lies in the box. */
	public boolean containsPoint(double x, double y, double z) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
	}

	/** Distance from a point, in the box's own coordinates, to the box; zero inside it. */
	public double distanceTo(double x, double y, double z) {
		double dx = Math.max(0.0, Math.max(minX - x, x - maxX));
		double dy = Math.max(0.0, Math.max(minY - y, y - maxY));
		double dz = Math.max(0.0, Math.max(minZ - z, z - maxZ));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * Where a ray, in the box's own coordinates, enters and leaves the box.
	 *
	 * @return the hit with its entry and exit points, or {@code null} when the ray misses the box
	 */
	public Hit intersect(Tuple3f start, Tuple3d direction) {
		double[] origin = {start.x, start.y, start.z};
		double[] dir = {direction.x, direction.y, direction.z};
		double[] min = {minX, minY, minZ};
		double[] max = {maxX, maxY, maxZ};
		// The near parameter starts at 0, so a ray that starts inside the box enters at its start.
		// A box wholly behind the start ends with far below 0, so near > far and the ray misses.
		double near = 0.0, far = Double.POSITIVE_INFINITY;
		for (int i = 0; i < 3; i++) {
			// A ray parallel to this slab hits only if its start lies between the slab's faces.
			if (dir[i] == 0.0) {
				if (origin[i] < min[i] || origin[i] > max[i]) {
					return null;
				}
				continue;
			}
			// For a negative direction t0 exceeds t1, so min and max put them back in order.
			double t0 = (min[i] - origin[i]) / dir[i];
			double t1 = (max[i] - origin[i]) / dir[i];
			near = Math.max(near, Math.min(t0, t1));
			far = Math.min(far, Math.max(t0, t1));
		}
		if (near > far) {
			return null;
		}
		Hit hit = new Hit();
		hit.start = new Point3(origin[0] + near * dir[0], origin[1] + near * dir[1], origin[2] + near * dir[2]);
		hit.end = new Point3(origin[0] + far * dir[0], origin[1] + far * dir[1], origin[2] + far * dir[2]);
		return hit;
	}

	/** Distance from a world point to the box; zero inside it. */
	public double distanceTo(Options point) {
		double x = point.x, y = point.y, z = point.z;
		if (frame != null) {
			// A world point is taken into the frame's coordinates so it can be compared with the
			// bounds.
			x = frame.localX(point);
			y = frame.localY(point);
			z = frame.localZ(point);
		}
		double dx = Math.max(0.0, Math.max(minX - x, x - maxX));
		double dy = Math.max(0.0, Math.max(minY - y, y - maxY));
		double dz = Math.max(0.0, Math.max(minZ - z, z - maxZ));
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** Whether the capture stands in the box (its position, in world coordinates). */
	public boolean contains(AudioFile locator) {
		if (locator == null)
			return false;
		// A position that has a registry is converted to world coordinates first.
		geometry.Point3 p = locator.getRegistry() != null ? Converter.toWorld(locator.getPosition(), locator.getRegistry())
				: locator.getPosition();
		if (frame != null)
			return containsPoint(frame.localX(p.x, p.y, p.z), frame.localY(p.x, p.y, p.z), frame.localZ(p.x, p.y, p.z));
		return containsPoint(p.x, p.y, p.z);
	}

	/**
	 * The box, in the coordinates of the placing frame, of a plate of the width and height lying at
	 * the centre of the frame (in its xy plane).
	 */
	public static Drawing of(Factors frame, Factors placing, float width, float height) {
		Drawing box = new Drawing(placing);
		// Without both frames the empty box is returned.
		if (frame == null || placing == null)
			return box;
		for (int i = 0; i < 4; i++) {
			// The index walks the plate's corners (-,-), (+,-), (+,+), (-,+). For example, width 2
			// and height 1 give x of -1, 1, 1, -1 and y of -0.5, -0.5, 0.5, 0.5.
			double x = (i == 1 || i == 2 ? 0.5 : -0.5) * width;
			double y = (i >= 2 ? 0.5 : -0.5) * height;
			box.include(frame.pointAt(x, y, 0.0));
		}
		return box;
	}
}
