package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

import geometry.PointF;

/** Adds the outline of an item to a 3D scene: its points as dots joined by lines. */
public class PointRenderer {

	/**
	 * Adds the outline to the group: a line through the points (back to the first one when closed)
	 * and, unless the points are left out, a dot at each. The shapes are named by the style, so that
	 * they can be told apart in the scene.
	 *
	 * @param group      the group the shapes are added to
	 * @param points     the points of the outline
	 * @param color      the colour of the item; white when null
	 * @param style      the name of the style the outline is drawn in
	 * @param closed     whether the line goes back to the first point
	 * @param noPoints   whether the dots are left out
	 * @param lift       how many line widths the outline is drawn in front of the item's surface
	 * @param fine       whether the lines are drawn thin (a guide) rather than at the item's width
	 * @param view       the view the shapes are made for; nothing is added without one
	 * @param wide       whether the item is drawn wide (its lines twice as wide)
	 * @param flipped    whether the item is turned over (its line dashed)
	 * @param title      the item's label, kept as the shapes' user data
	 */
	public static void render(BranchGroup group, List<PointF> points, Color color, String style, boolean closed,
			boolean noPoints, int lift, boolean fine, AppearanceFactory2 view, boolean wide, boolean flipped,
			String title) {
		if (group == null || view == null || points == null || points.size() < 2)
			return;
		float[] components = (color != null ? color : Color.white).getRGBColorComponents(null);
		Color3f rgb = new Color3f(components);
		int count = closed ? points.size() + 1 : points.size();
		LineStripArray line = new LineStripArray(count, GeometryArray.COORDINATES, new int[] { count });
		for (int i = 0; i < count; i++)
			line.setCoordinate(i, points.get(i % points.size()));
		Appearance lineLook = new Appearance();
		lineLook.setColoringAttributes(new ColoringAttributes(rgb, ColoringAttributes.FASTEST));
		float width = fine ? 1.0f : (wide ? 4.0f : 2.0f);
		lineLook.setLineAttributes(new LineAttributes(width + lift,
				flipped ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true));
		Shape3D outline = new Shape3D(line, lineLook);
		outline.setName(style);
		outline.setUserData(title);
		group.addChild(outline);
		if (noPoints)
			return;
		PointArray dots = new PointArray(points.size(), GeometryArray.COORDINATES);
		for (int i = 0; i < points.size(); i++)
			dots.setCoordinate(i, points.get(i));
		Appearance dotLook = new Appearance();
		dotLook.setColoringAttributes(new ColoringAttributes(rgb, ColoringAttributes.FASTEST));
		dotLook.setPointAttributes(new PointAttributes(2.0f * width + 2.0f, true));
		Shape3D corners = new Shape3D(dots, dotLook);
		corners.setName(style);
		corners.setUserData(title);
		group.addChild(corners);
	}
}
