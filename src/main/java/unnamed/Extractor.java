package unnamed;

import geometry.Box2;
import geometry.Point3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A line of points in the scene (a route, or the outline of a shape built on it): its points in
 * the shape's own coordinates, and whether the line is closed. Its position is its first point,
 * its direction the one from its first to its last point. Once it has two points it is ready
 * to be used, and it can be put into a class of items ({@link #extract}).
 */
public class Extractor extends ColumnHandler {

	/** Whether the line returns from its last point to its first. */
	protected boolean closed;

	/** Whether the user may change the line. */
	protected boolean editable = true;

	/** Whether the shape built on the line encloses a volume. */
	protected boolean solid;

	/** Whether the shape built on the line is measured by its volume. */
	protected boolean volumetric;

	/** Whether the line lies in a plane. */
	protected boolean flat = true;

	/** The points of the line, in the shape's own coordinates. */
	protected final List<Box2> points = new ArrayList<>();

	/** A line of no project. */
	public Extractor() {
		this(null, null);
	}

	/**
	 * @param context  the application the line is shown in (a line finds it through its project)
	 * @param registry the project the line belongs to, null for none
	 */
	public Extractor(AppContext context, ConnectionRegistry registry) {
		super(null, registry);
	}

	// ------------------------------------------------------------------ points

	/** Sets the points of the line (3D tuples; anything else is left out) and takes its extent from them. */
	public void setPoints(List<?> line) {
		points.clear();
		for (Object point : line) {
			if (point instanceof Tuple3d)
				points.add(new Box2((Tuple3d) point));
			else if (point instanceof Tuple3f)
				points.add(new Box2((Tuple3f) point));
		}
		pointsChanged();
	}

	/** Makes the line the outline of a rectangle of the width (along x) and depth (along y), centred on the origin. */
	public void setSize(double width, double depth) {
		float x = (float) (0.5 * width), y = (float) (0.5 * depth);
		points.clear();
		points.add(new Box2(-x, -y, 0f));
		points.add(new Box2(x, -y, 0f));
		points.add(new Box2(x, y, 0f));
		points.add(new Box2(-x, y, 0f));
		closed = true;
		pointsChanged();
	}

	private void pointsChanged() {
		Drawing extent = new Drawing();
		for (Box2 point : points)
			extent.include(new Point3(point));
		localBounds = extent;
		computeBounds();
		notifyChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	/** The number of points. */
	public int count() {
		return points.size();
	}

	/** Whether the line has the two points it needs to be used. */
	public boolean isReady() {
		return points.size() >= 2;
	}

	/** A point of the line; in the scene's coordinates when {@code world} is set (else in the shape's own). */
	public Point3 fetch(int index, boolean world) {
		Point3 point = new Point3(points.get(index));
		if (world)
			getMatrix().transform(point);
		return point;
	}

	/**
	 * How the line's points are put out: a context at its first point (the origin for a line
	 * without points) whose units ({@link Context3#getUnits()}) they are shown in.
	 */
	public Context3 getFormat() {
		return points.isEmpty() ? new Context3() : new Context3(points.get(0));
	}

	/** The points of the line; see {@link #fetch(int, boolean)}. */
	public List<Point3> getPoints(boolean world) {
		List<Point3> result = new ArrayList<>();
		for (int i = 0; i < points.size(); i++)
			result.add(fetch(i, world));
		return result;
	}

	/** The points of the line as vertices; see {@link #fetch(int, boolean)}. */
	public List<Box2> getVertices(boolean world) {
		List<Box2> result = new ArrayList<>();
		for (int i = 0; i < points.size(); i++)
			result.add(new Box2(fetch(i, world)));
		return result;
	}

	/** The position of the line: its first point, in the shape's own coordinates; the origin while it has none. */
	public Point3 getPosition() {
		return points.isEmpty() ? new Point3() : new Point3(points.get(0));
	}

	/** The unit direction from the first point of the line to its last; the zero vector while they coincide. */
	public Vector3 getDirection() {
		Vector3 direction = new Vector3();
		if (points.size() >= 2) {
			direction.sub(new Point3(points.get(points.size() - 1)), new Point3(points.get(0)));
			if (direction.lengthSquared() > 0.0)
				direction.normalize();
		}
		return direction;
	}

	/** Whether the line is closed: it returns from its last point to its first. */
	public boolean isDirected() {
		return closed;
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public boolean isSolid() {
		return solid;
	}

	@Override
	public boolean isEditable() {
		return editable && super.isEditable();
	}

	// ------------------------------------------------------------------ putting it into a class

	/**
	 * Puts the line into a class of items.
	 *
	 * @param target  the class of items
	 * @param name    the name the line gets there; null to keep its own
	 * @param finish  whether the line is finished (complete) before it goes in
	 * @param lock    whether the line is locked against changes
	 * @param visible whether the line is shown
	 * @param notify  whether the line's listeners are told
	 * @return the class of items
	 */
	public ClassItem extract(ClassItem target, String name, boolean finish, boolean lock, boolean visible,
			boolean notify) {
		if (name != null)
			setName(name, notify);
		if (finish)
			finish();
		setLocked(lock);
		setVisible(visible, notify);
		target.add(this);
		return target;
	}
}
