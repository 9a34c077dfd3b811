package unnamed;

import geometry.Axis2;
import geometry.Box2;
import geometry.Point3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/**
 * Line shapes for circles and polylines drawn in the 3D views.
 */
public final class Cylinders {

	private Cylinders() {
	}

	/** The points of a circle of the given radius about the frame's origin, in its xy plane. */
	public static List<Point3> createCircle(Factors frame, double radius, int segments) {
		List<Point3> points = new ArrayList<>(segments);
		for (int i = 0; i < segments; i++) {
			double angle = 2.0 * Math.PI * i / segments;
			points.add(frame.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0.0));
		}
		return points;
	}

	/** A closed or open line through the points of a circle; see {@link #build}. */
	public static Shape3D createRingShape(List<? extends Tuple3d> points, boolean closed, Axis2 color, float inset,
			Appearance appearance, boolean pickable) {
		return build(points, closed, color, inset, appearance, pickable);
	}

	/**
	 * A line shape through the points in the given colour; a closed line returns to the first
	 * point. An open line is shortened at both ends by {@code inset} (e.g. to start outside the
	 * markers drawn at its ends).
	 */
	public static Shape3D build(List<? extends Tuple3d> points, boolean closed, Axis2 color, float inset,
			Appearance appearance, boolean pickable) {
		Point3d[] coordinates = new Point3d[points.size()];
		for (int i = 0; i < coordinates.length; i++) {
			coordinates[i] = new Point3d(points.get(i));
		}
		Shape3D shape = new Shape3D(line(coordinates, closed, color, inset), appearance);
		shape.setPickable(pickable);
		return shape;
	}

	/** Same as {@link #outline(Tuple3f[], boolean, Color3f, float)}. */
	public static LineStripArray createOutline(Tuple3f[] points, boolean closed, Color3f color, float inset) {
		return outline(points, closed, color, inset);
	}

	/** The line through the points in the given colour, as {@link #build} draws it. */
	public static LineStripArray outline(Tuple3f[] points, boolean closed, Color3f color, float inset) {
		Point3d[] coordinates = new Point3d[points.length];
		for (int i = 0; i < coordinates.length; i++) {
			coordinates[i] = new Point3d(points[i]);
		}
		return line(coordinates, closed, color, inset);
	}

	private static LineStripArray line(Point3d[] points, boolean closed, Color3f color, float inset) {
		int count = points.length + (closed ? 1 : 0);
		Point3d[] coordinates = new Point3d[count];
		for (int i = 0; i < count; i++) {
			coordinates[i] = new Point3d(points[i % points.length]);
		}
		if (!closed && count > 1 && inset > 0.0f) {
			shorten(coordinates[0], coordinates[1], inset);
			shorten(coordinates[count - 1], coordinates[count - 2], inset);
		}
		LineStripArray line = new LineStripArray(count, GeometryArray.COORDINATES | GeometryArray.COLOR_3,
				new int[] { count });
		line.setCoordinates(0, coordinates);
		for (int i = 0; i < count; i++) {
			line.setColor(i, color);
		}
		return line;
	}

	/**
	 * The outline of a flat fan, e.g. what a camera sees: the points of an arc of the given
	 * radius about the apex, from {@code -halfAngle} to {@code halfAngle} (radians) about the
	 * axis, turning towards {@code side}; a closed fan starts at the apex. Null when the side
	 * runs along the axis.
	 */
	public static Box2[] create(Tuple3f apex, boolean closed, Vector3f axis, Vector3f side, float halfAngle,
			float radius, int segments) {
		return cone(apex, closed, axis, side, halfAngle, radius, segments);
	}

	/** Same as {@link #create(Tuple3f, boolean, Vector3f, Vector3f, float, float, int)}. */
	public static Box2[] cone(Tuple3f apex, boolean closed, Vector3f axis, Vector3f side, float halfAngle,
			float radius, int segments) {
		Vector3d along = new Vector3d(axis);
		along.normalize();
		Vector3d across = new Vector3d(side);
		Vector3d part = new Vector3d(along);
		part.scale(across.dot(along));
		across.sub(part);
		if (across.lengthSquared() < 1.0e-12)
			return null;
		across.normalize();
		int first = closed ? 1 : 0;
		Box2[] points = new Box2[first + segments + 1];
		if (closed)
			points[0] = new Box2(apex);
		for (int i = 0; i <= segments; i++) {
			double angle = -halfAngle + 2.0 * halfAngle * i / segments;
			Point3d p = new Point3d(apex.x, apex.y, apex.z);
			p.scaleAdd(radius * Math.cos(angle), along, p);
			p.scaleAdd(radius * Math.sin(angle), across, p);
			points[first + i] = new Box2(p);
		}
		return points;
	}

	/** Moves {@code end} towards {@code next} by {@code distance}, at most to {@code next}. */
	private static void shorten(Point3d end, Point3d next, double distance) {
		double length = end.distance(next);
		if (length > 0.0) {
			end.interpolate(next, Math.min(1.0, distance / length));
		}
	}

	/** The points of a circle ({@link #createCircle}) as vertices. */
	public static geometry.Vertex[] circlePoints(Factors frame, double radius, int segments) {
		List<Point3> circle = createCircle(frame, radius, segments);
		geometry.Vertex[] vertices = new geometry.Vertex[circle.size()];
		for (int i = 0; i < vertices.length; i++)
			vertices[i] = new geometry.Vertex(circle.get(i));
		return vertices;
	}
}
