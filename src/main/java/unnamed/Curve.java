package unnamed;

import geometry.Point3;
import geometry.Vertex3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A pipe along a path of points: the polyline through them and the radius of the tube. The
 * points are held in the coordinates of the shape's project; methods with a {@code world}
 * flag give world coordinates when it is set (through the project's transform, when it has
 * one).
 */
public class Curve extends ClassItem {

	private final ClassItem owner;
	private final List<Vertex3> points = new ArrayList<>();
	private double radius;
	private double length;
	private String name;
	private String description;
	private boolean closed;
	private boolean enabled = true;
	private boolean modified;

	/**
	 * @param owner    the class item the shape belongs to, may be null
	 * @param registry the project the shape belongs to, may be null
	 */
	public Curve(ClassItem owner, ConnectionRegistry registry) {
		super(null);
		this.owner = owner;
		this.scene = registry;
	}

	public ClassItem getOwner() {
		return owner;
	}

	public ConnectionRegistry getRegistry() {
		return scene;
	}

	/** The converter between the coordinates of the shape's project and the world's. */
	public Converter getConverter() {
		return new Converter(scene);
	}

	public String getName() {
		return name;
	}

	public void setName(String name, boolean notify) {
		this.name = name;
		if (notify) {
			fireChange(ChangeType.NAME_MODIFIED, false);
		}
	}

	public String getDescription() {
		return description;
	}

	/** Whether the path returns from its last point to its first. */
	public boolean isClosed() {
		return closed;
	}

	/** Whether the shape is shown and exported. */
	public boolean isEnabled() {
		return enabled;
	}

	/** Whether the curve has a path of at least two points. */
	public boolean isValid() {
		return points.size() >= 2;
	}

	// ---------------------------------------------------------------- lines measured on the curve

	/**
	 * Whether a line measured on the curve is finished as it goes into its class
	 * ({@link Extractor#extract}): when the curve is complete ({@link #isComplete()}).
	 */
	public boolean getStartLevel() {
		return isComplete();
	}

	/** Whether a line measured on the curve is locked as it goes into its class: when the curve is. */
	public boolean getEndLevel() {
		return !isEditable();
	}

	/** Whether a line measured on the curve is shown as it goes into its class: when the curve is. */
	public boolean getStep() {
		return !isHidden();
	}

	// ---------------------------------------------------------------- path

	/** Sets the path from the given points. */
	public void setPoints(List<? extends Tuple3f> path) {
		points.clear();
		for (Tuple3f point : path) {
			points.add(new Vertex3(point));
		}
		rebuild();
	}

	/** Sets the path from the given points and the radius of the tube. */
	public void setPath(List<? extends Tuple3d> path, double radius) {
		points.clear();
		for (Tuple3d point : path) {
			points.add(new Vertex3(point));
		}
		this.radius = radius;
		rebuild();
	}

	/** Sets the path and the radius of the tube. */
	public void build(List<? extends Tuple3d> path, double radius) {
		setPath(path, radius);
	}

	/** The points of the path. */
	public List<Vertex3> getPoints(boolean world) {
		List<Vertex3> result = new ArrayList<>();
		for (int index = 0; index < points.size(); index++) {
			result.add(new Vertex3(getPoint(index, world)));
		}
		return result;
	}

	/** Same as {@link #getPoints(boolean)}. */
	public List<Vertex3> getPath(boolean world) {
		return getPoints(world);
	}

	public Point3 getPoint(int index, boolean world) {
		Point3 point = new Point3(points.get(index));
		return world && scene != null && scene.hasTransform() ? scene.transformPoint(point, true) : point;
	}

	public int getPointCount() {
		return points.size();
	}

	/** Same as {@link #getPointCount()}. */
	public int pointCount() {
		return points.size();
	}

	public double getRadius(boolean world) {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	/** The diameter of the tube. */
	public double getSize(boolean world) {
		return 2.0 * radius;
	}

	/** The length of the path. */
	public double getLength(boolean world) {
		if (!world) {
			return length;
		}
		double total = 0.0;
		for (int index = 1; index < points.size(); index++) {
			total += getPoint(index - 1, true).distance(getPoint(index, true));
		}
		return total;
	}

	/** Same as {@link #getLength(boolean)} in the project's coordinates. */
	public double getLength() {
		return length;
	}

	/** Same as {@link #getLength()}. */
	public double totalLength() {
		return length;
	}

	/**
	 * A copy of the curve grown by {@code margin}: the tube is wider by it and each end of
	 * the path moves out along the path by it.
	 */
	public Curve offset(double margin) {
		Curve result = new Curve(owner, scene);
		List<Point3> path = new ArrayList<>();
		for (int index = 0; index < points.size(); index++) {
			path.add(getPoint(index, false));
		}
		int last = path.size() - 1;
		if (last > 0) {
			path.set(0, VectorMath.offset(path.get(0), VectorMath.direction(path.get(1), path.get(0)), margin));
			path.set(last, VectorMath.offset(path.get(last),
					VectorMath.direction(path.get(last - 1), path.get(last)), margin));
		}
		result.setPath(path, radius + margin);
		result.name = name;
		result.description = description;
		result.closed = closed;
		return result;
	}

	/**
	 * Drops the points that lie nearer than the tolerance to the path through the others
	 * (Douglas-Peucker); the tolerance is a percentage of the path's length when
	 * {@code relative}, else a length.
	 */
	public void refine(double tolerance, boolean relative) {
		if (points.size() < 3) {
			return;
		}
		double limit = relative ? tolerance / 100.0 * length : tolerance;
		boolean[] keep = new boolean[points.size()];
		keep[0] = true;
		keep[points.size() - 1] = true;
		simplify(0, points.size() - 1, limit, keep);
		List<Vertex3> kept = new ArrayList<>();
		for (int index = 0; index < points.size(); index++) {
			if (keep[index]) {
				kept.add(points.get(index));
			}
		}
		points.clear();
		points.addAll(kept);
		rebuild();
	}

	private void simplify(int first, int last, double limit, boolean[] keep) {
		if (last - first < 2) {
			return;
		}
		Point3 a = new Point3(points.get(first));
		Point3 b = new Point3(points.get(last));
		int farthest = -1;
		double distance = limit;
		for (int index = first + 1; index < last; index++) {
			Point3 p = new Point3(points.get(index));
			double d = a.distance(b) > 0.0 ? VectorMath.distanceToLine(p, a, VectorMath.difference(a, b)) : p.distance(a);
			if (d > distance) {
				distance = d;
				farthest = index;
			}
		}
		if (farthest >= 0) {
			keep[farthest] = true;
			simplify(first, farthest, limit, keep);
			simplify(farthest, last, limit, keep);
		}
	}

	// ---------------------------------------------------------------- state

	/** Recomputes the length of the path. */
	public void rebuild() {
		double total = 0.0;
		for (int index = 1; index < points.size(); index++) {
			total += new Point3(points.get(index - 1)).distance(new Point3(points.get(index)));
		}
		if (closed && points.size() > 2) {
			total += new Point3(points.get(points.size() - 1)).distance(new Point3(points.get(0)));
		}
		length = total;
	}

	/** Recomputes the curve after a change and marks it as changed. */
	public void update() {
		rebuild();
		modified = true;
	}

	/** Same as {@link #rebuild()}. */
	public void updateGeometry() {
		rebuild();
	}

	/** Tells the group of the shape's item that the shape is to be drawn again. */
	public void updateView() {
		fireChange(ChangeType.RECALCULATE_SHAPE, false);
	}

	/** Ends an edit: the curve is recomputed and counts as changed. */
	public void finish() {
		update();
	}

	/** Same as {@link #finish()}, telling the shape's group of the change. */
	public void commit() {
		finish();
		fireChange(ChangeType.STRUCTURE_MODIFIED, false);
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Records a change of the shape: it now counts as changed since it was last saved.
	 *
	 * @param type what changed
	 * @param deep whether the shapes it is made of changed too
	 */
	public void fireChange(ChangeType type, boolean deep) {
		modified = true;
	}

	/** Same as {@link #fireChange(ChangeType, boolean)}. */
	public void signal(ChangeType type, boolean deep) {
		fireChange(type, deep);
	}
}
