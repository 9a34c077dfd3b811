package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

import geometry.Box2;

/**
 * Draws the lines of the overlays into a group of the 3D scene. A line of a locked object is
 * dashed; a line already visited is drawn darker. Each line is named after what it shows.
 */
public final class LineDrawer {

	private LineDrawer() {
	}

	/**
	 * Draws a line from one point to another.
	 *
	 * @param name      what the line shows
	 * @param dashed    whether the line is dashed
	 * @param width     the width in pixels, 0 for the default width
	 * @param pickable  whether the line can be picked
	 * @param marker    the view the line is drawn for (unused by plain lines)
	 * @param lockMark  whether the object is locked: the line is then dashed
	 * @param visited   whether the line was visited: it is then drawn darker
	 * @param affix     the text added to the name
	 */
	public static void draw(Group group, double x0, double y0, double z0, double x1, double y1, double z1, Color color,
			String name, boolean dashed, float width, boolean pickable, AppearanceFactory2 marker, boolean lockMark,
			boolean visited, String affix) {
		LineArray line = new LineArray(2, LineArray.COORDINATES);
		line.setCoordinate(0, new double[] {x0, y0, z0});
		line.setCoordinate(1, new double[] {x1, y1, z1});
		add(group, new Shape3D(line), color, name, dashed || lockMark, width, pickable, visited, affix);
	}

	/**
	 * Draws a line through the points, closed back to the first one when asked.
	 *
	 * @see #draw(Group, double, double, double, double, double, double, Color, String, boolean, float, boolean,
	 *      AppearanceFactory2, boolean, boolean, String)
	 */
	public static void draw(Group group, List<Box2> points, Color color, String name, boolean closed, boolean pickable,
			AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		if (points.size() < 2) {
			return;
		}
		int n = points.size() + (closed ? 1 : 0);
		LineStripArray strip = new LineStripArray(n, LineStripArray.COORDINATES, new int[] {n});
		for (int i = 0; i < n; i++) {
			Box2 p = points.get(i % points.size());
			strip.setCoordinate(i, new double[] {p.x, p.y, p.z});
		}
		add(group, new Shape3D(strip), color, name, lockMark, 0.0f, pickable, visited, affix);
	}

	private static void add(Group group, Shape3D shape, Color color, String name, boolean dashed, float width,
			boolean pickable, boolean visited, String affix) {
		Color shown = visited ? color.darker() : color;
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new Color3f(shown.getRGBColorComponents(null)), ColoringAttributes.NICEST));
		appearance.setLineAttributes(new LineAttributes(width > 0 ? width : 1.0f,
				dashed ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true));
		shape.setAppearance(appearance);
		shape.setPickable(pickable);
		shape.setName(affix == null || affix.isEmpty() ? name : name + affix);
		group.addChild(shape);
	}
}
