package unnamed;

import geometry.Box2;
import geometry.Plane;
import geometry.Point2;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * Helpers of the shapes' editing in a view: where the pointer's pick ray meets a shape's lines
 * and planes, the scene line that marks a picked edge, and the attributes of old files.
 */
public final class Intersector {

	private Intersector() {
	}

	/**
	 * The "key=value" pairs of an attribute line of an old file, the pairs separated by blanks,
	 * commas or semicolons.
	 *
	 * @return the values by their keys; null when the line holds no pair
	 */
	public static PropertyMap propertiesOf(String line) {
		PropertyMap pairs = new PropertyMap();
		for (String token : line.trim().split("[\\s,;]+")) {
			int equals = token.indexOf('=');
			if (equals > 0) {
				pairs.put(token.substring(0, equals).trim(), token.substring(equals + 1).trim());
			}
		}
		return pairs.isEmpty() ? null : pairs;
	}

	/**
	 * A line of the scene between two points.
	 *
	 * @param color      its colour
	 * @param name       its name
	 * @param attributes its width and pattern
	 * @param width      a width in pixels that replaces the attributes' one; 0 keeps theirs
	 * @param dashed     whether it is dashed whatever the attributes say
	 * @param view       the view it is drawn in (the line is the same in every view)
	 * @param pickable   whether it can be picked
	 * @param movable    whether its points can be changed while it is shown
	 * @param affix      the text added to its name
	 */
	public static Shape3D drawLine(double x0, double y0, double z0, double x1, double y1, double z1, Color color,
			String name, LineAttributes attributes, float width, boolean dashed, AppearanceFactory2 view,
			boolean pickable, boolean movable, String affix) {
		LineArray line = new LineArray(2, LineArray.COORDINATES);
		line.setCoordinate(0, new double[] {x0, y0, z0});
		line.setCoordinate(1, new double[] {x1, y1, z1});
		if (movable) {
			line.setCapability(LineArray.ALLOW_COORDINATE_WRITE);
		}
		LineAttributes shown = new LineAttributes(width > 0 ? width : attributes.getLineWidth(),
				dashed ? LineAttributes.PATTERN_DASH : attributes.getLinePattern(), attributes.getLineAntialiasingEnable());
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)),
				ColoringAttributes.NICEST));
		appearance.setLineAttributes(shown);
		Shape3D shape = new Shape3D(line, appearance);
		shape.setPickable(pickable);
		shape.setName(affix == null || affix.isEmpty() ? name : name + affix);
		return shape;
	}

	/**
	 * How much a drag moved a point along the line from a centre through it: the distance from
	 * the centre of the point where the pointer's ray passes nearest to that line, over the same
	 * distance where the drag started. 1 when the pointer did not move along the line.
	 *
	 * @param startX,startY the pixel where the drag started
	 * @param x,y           the pixel the pointer is at
	 * @param point         the point dragged, in the project's coordinates
	 * @param center        the centre it is scaled about
	 * @return the ratio; not a positive number when the pointer crossed the centre or the line
	 *         is seen end-on
	 */
	public static double distance(int startX, int startY, int x, int y, AppearanceFactory2 view, Context3 point,
			Context3 center, ConnectionRegistry registry) {
		Plane direction = VectorMath.directionOf(center, point);
		double start = along(view, registry, startX, startY, center, direction);
		double now = along(view, registry, x, y, center, direction);
		return now / start;
	}

	/**
	 * Where a drag moves a point along a line: the point moved along the line by as much as the
	 * pointer's ray moved along it since the drag started.
	 *
	 * @param point     the point dragged, in the project's coordinates
	 * @param direction the unit direction of the line through the point
	 * @param start     the pixel where the drag started
	 * @param current   the pixel the pointer is at
	 */
	public static Box2 projectPoint(Box2 point, Plane direction, Point2 start, Point2 current, AppearanceFactory2 view,
			ConnectionRegistry registry) {
		double from = along(view, registry, (int) start.x, (int) start.y, point, direction);
		double to = along(view, registry, (int) current.x, (int) current.y, point, direction);
		return VectorMath.offsetPoint(point, direction, to - from);
	}

	/**
	 * Where a drag moves a point of an edge across it: the point moved in the plane through it
	 * that is square to the edge, by as much as the pointer's ray moved in that plane since the
	 * drag started. The point itself when the plane is seen edge-on.
	 *
	 * @param point     the point of the edge where the drag started, in the project's coordinates
	 * @param direction the unit direction of the edge
	 * @param start     the pixel where the drag started
	 * @param current   the pixel the pointer is at
	 */
	public static Box2 solveEndpoint(Box2 point, Plane direction, Point2 start, Point2 current, AppearanceFactory2 view,
			ConnectionRegistry registry) {
		Box2 from = onPlane(view, registry, (int) start.x, (int) start.y, point, direction);
		Box2 to = onPlane(view, registry, (int) current.x, (int) current.y, point, direction);
		if (from == null || to == null) {
			return new Box2(point);
		}
		return new Box2(point.x + to.x - from.x, point.y + to.y - from.y, point.z + to.z - from.z);
	}

	/** How far along the line, from its point, the pixel's ray passes nearest to it. */
	private static double along(AppearanceFactory2 view, ConnectionRegistry registry, int x, int y, Tuple3f point,
			Plane direction) {
		Context3 origin = new Context3();
		Vector3d ray = new Vector3d();
		new RayCaster(view, registry).cast(x, y, registry, origin, ray);
		Context3 nearest = VectorMath.project(origin, ray, point, direction, false);
		if (nearest == null) {
			return Double.NaN;
		}
		return VectorMath.dot(VectorMath.vectorBetween(point, nearest), direction);
	}

	/** Where the pixel's ray meets the plane through the point square to the direction; null when it does not. */
	private static Box2 onPlane(AppearanceFactory2 view, ConnectionRegistry registry, int x, int y, Box2 point,
			Plane normal) {
		Context3 origin = new Context3();
		Vector3d ray = new Vector3d();
		new RayCaster(view, registry).cast(x, y, registry, origin, ray);
		return VectorMath.intersectPlane(point, normal, origin, new Plane(ray));
	}
}
