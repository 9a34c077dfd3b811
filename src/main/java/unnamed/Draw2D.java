package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Locale;

import org.jogamp.java3d.Appearance;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Point2;
import geometry.Point3;

/**
 * Draws the marks of an edited shape over a 3D view: handles, labels, lines and axes, each
 * at the pixels of scene points.
 */
public final class Draw2D {

	private Draw2D() {
	}

	/** A square of {@code size} pixels centred at the pixel of the scene point. */
	public static void drawSquare(Tuple3f point, int size, AppearanceFactory2 view, Graphics2D g, Color fill,
			Color outline, boolean filled, boolean outlined, Composite composite) {
		drawHandle(point, size, view, g, fill, outline, filled, outlined, composite, false);
	}

	/** A handle of {@code size} pixels at the pixel of the scene point: a circle if {@code round}, else a square. */
	public static void drawHandle(Tuple3f point, int size, AppearanceFactory2 view, Graphics2D g, Color fill,
			Color outline, boolean filled, boolean outlined, Composite composite, boolean round) {
		// A point with no pixel draws nothing.
		Point2 p = view.project(new Point3(point));
		if (p == null)
			return;
		// Integer halving puts the extra pixel of an odd size right and below: size 7 at pixel
		// 100.4 gives x = 100 - 3 = 97, so the square spans 97 to 104.
		int x = (int) Math.round(p.x) - size / 2;
		int y = (int) Math.round(p.y) - size / 2;
		// Composite and colour are set on a copy, so the caller's Graphics2D keeps its own; the
		// copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		if (composite != null) {
			g2.setComposite(composite);
		}
		if (filled) {
			g2.setColor(fill);
			if (round) {
				g2.fillOval(x, y, size, size);
			} else {
				g2.fillRect(x, y, size, size);
			}
		}
		// The outline is drawn after the fill so it stays on top.
		if (outlined) {
			g2.setColor(outline);
			if (round) {
				g2.drawOval(x, y, size, size);
			} else {
				g2.drawRect(x, y, size, size);
			}
		}
		g2.dispose();
	}

	/** The scene point in the coordinates of the registry's project, with {@code precision} decimals. */
	public static String formatPoint(Tuple3f point, ConnectionRegistry registry, int precision) {
		Point3 p = new Point3(point);
		Converter.toLocal(p, registry);
		String number = "%." + precision + "f";
		// Locale.US keeps a point as decimal mark. Precision 2 gives a text like "1.50, -2.00,
		// 0.25".
		return String.format(Locale.US, number + ", " + number + ", " + number, p.x, p.y, p.z);
	}

	/**
	 * A text at the pixel of the scene point moved by ({@code dx}, {@code dy}); if {@code boxed}, on a
	 * box of the appearance's colour, {@code padding} pixels wider than the text, outlined if
	 * {@code outlined}; {@code centered} centres the text on its place.
	 */
	public static void drawLabel(double x, double y, double z, String text, boolean boxed, boolean outlined, Font font,
			Color color, int dx, int dy, int padding, Appearance appearance, AppearanceFactory2 view, Graphics2D g,
			boolean centered) {
		Point2 p = view.project(new Point3(x, y, z));
		if (p == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(font);
		FontMetrics metrics = g2.getFontMetrics();
		int width = metrics.stringWidth(text);
		// Centring moves the text left by half its width.
		int left = (int) Math.round(p.x) + dx - (centered ? width / 2 : 0);
		int base = (int) Math.round(p.y) + dy;
		if (boxed) {
			Color background = AppearanceFactory2.colorFor(AppearanceState.SELECTED, "", Color.WHITE, appearance, view);
			// The box reaches from the ascent above the baseline to the descent below. With ascent
			// 12, height 15 and padding 2, it starts 14 pixels above the baseline and is 19 pixels
			// tall.
			int top = base - metrics.getAscent() - padding;
			int height = metrics.getHeight() + 2 * padding;
			g2.setColor(background);
			g2.fillRect(left - padding, top, width + 2 * padding, height);
			if (outlined) {
				g2.setColor(color);
				g2.drawRect(left - padding, top, width + 2 * padding, height);
			}
		}
		g2.setColor(color);
		g2.drawString(text, left, base);
		g2.dispose();
	}

	/**
	 * A line between the pixels of two scene points, with the stroke and colour; arrow heads of
	 * {@code arrowSize} pixels at the ends asked for, dots of {@code markColor} at the ends asked
	 * for, and the label (if any) at its middle in the font.
	 */
	public static void drawLine(double x0, double y0, double z0, double x1, double y1, double z1, boolean arrowAtStart,
			boolean arrowAtEnd, double arrowSize, boolean markStart, boolean markEnd, Color color, Color markColor,
			String label, Stroke stroke, Font font, Composite composite, AppearanceFactory2 view, Graphics2D g) {
		Point2 a = view.project(new Point3(x0, y0, z0));
		Point2 b = view.project(new Point3(x1, y1, z1));
		if (a == null || b == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		if (composite != null) {
			g2.setComposite(composite);
		}
		g2.setStroke(stroke != null ? stroke : new BasicStroke(1f));
		g2.setColor(color);
		g2.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
		// Arrow heads and end dots always use a 1-pixel stroke, whatever stroke drew the line.
		g2.setStroke(new BasicStroke(1f));
		if (arrowAtStart) {
			// The points are swapped so this head's tip lies at the start point.
			drawArrowHead(g2, b, a, arrowSize);
		}
		if (arrowAtEnd) {
			drawArrowHead(g2, a, b, arrowSize);
		}
		g2.setColor(markColor);
		if (markStart) {
			// A 5-pixel dot from 2 pixels left and above covers the pixel and 2 pixels on each
			// side.
			g2.fillOval((int) Math.round(a.x) - 2, (int) Math.round(a.y) - 2, 5, 5);
		}
		if (markEnd) {
			g2.fillOval((int) Math.round(b.x) - 2, (int) Math.round(b.y) - 2, 5, 5);
		}
		if (label != null) {
			if (font != null) {
				g2.setFont(font);
			}
			// The label takes the line's colour again, not the dot colour set above.
			g2.setColor(color);
			g2.drawString(label, (int) Math.round(0.5 * (a.x + b.x)), (int) Math.round(0.5 * (a.y + b.y)));
		}
		g2.dispose();
	}

	private static void drawArrowHead(Graphics2D g, Point2 from, Point2 tip, double size) {
		double angle = Math.atan2(tip.y - from.y, tip.x - from.x);
		// The two strokes run back from the tip at 0.4 radians, about 23 degrees, either side of
		// the line.
		for (double side : new double[] {-0.4, 0.4}) {
			double x = tip.x - size * Math.cos(angle + side);
			double y = tip.y - size * Math.sin(angle + side);
			g.drawLine((int) Math.round(tip.x), (int) Math.round(tip.y), (int) Math.round(x), (int) Math.round(y));
		}
	}

	/**
	 * Three axes from the scene point {@code a} along the scene directions, each a quarter of the
	 * distance from {@code a} to {@code b} long, in their colours and named at their ends.
	 */
	public static void drawAxes(Tuple3f a, Tuple3f b, AppearanceFactory2 view, Graphics2D g, Tuple3d x, Tuple3d y,
			Tuple3d z, String nameX, String nameY, String nameZ, Color colorX, Color colorY, Color colorZ) {
		Point3 origin = new Point3(a);
		// With a and b 8 apart, each axis is 2 long if its direction has length 1; longer
		// directions give longer axes.
		double length = 0.25 * origin.distance(new Point3(b));
		Tuple3d[] axes = {x, y, z};
		String[] names = {nameX, nameY, nameZ};
		Color[] colors = {colorX, colorY, colorZ};
		Point2 start = view.project(origin);
		if (start == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		for (int i = 0; i < 3; i++) {
			Point3 end = new Point3(origin);
			end.scaleAdd(length, axes[i], origin);
			Point2 tip = view.project(end);
			// Only an axis whose end has no pixel is skipped; the others are still drawn.
			if (tip == null)
				continue;
			g2.setColor(colors[i]);
			g2.drawLine((int) Math.round(start.x), (int) Math.round(start.y), (int) Math.round(tip.x),
					(int) Math.round(tip.y));
			drawArrowHead(g2, start, tip, 8);
			g2.drawString(names[i], (int) Math.round(tip.x) + 3, (int) Math.round(tip.y) - 3);
		}
		g2.dispose();
	}
}
