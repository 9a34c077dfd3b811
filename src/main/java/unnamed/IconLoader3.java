package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

import geometry.Options;
import geometry.Point2;

/**
 * Draws the overlays of the 3D views and charts with Java 2D: handles, segments, arcs and labels at
 * points of the scene (projected to the view's pixels), and lines, boxes and texts in pixels. Also
 * loads icons from URLs and formats positions.
 */
public final class IconLoader3 {

	/** the space between hatch lines, in pixels */
	private static final int HATCH_SPACING = 6;

	/** the length of the marks at the ends of a line, in pixels */
	private static final int MARK_LENGTH = 6;

	private IconLoader3() {
	}

	// ---------------------------------------------------------------- icons and texts

	/**
	 * @param url the image, or {@code null}
	 * @param size the width and height of the icon
	 * @return the image scaled to the size; a drawn icon when there is no image
	 */
	public static ImageIcon load(URL url, int size) {
		if (url != null) {
			try {
				BufferedImage image = ImageIO.read(url);
				if (image != null) {
					// The description of a read icon is the URL's text.
					return new ImageIcon(ImageIo.resize(image, size, size), url.toString());
				}
			} catch (IOException e) {
				Log.logger.debug("Can't read the icon " + url + ": " + e.getMessage());
			}
		}
		// Without an image, the drawn icon takes its letter and colour from the last part of the
		// URL's path.
		String name = url == null ? "" : url.getPath();
		return IconLoader.load("", name, size);
	}

	/** Same as {@link #load(URL, int)}. */
	public static ImageIcon loadIcon(URL url, int size) {
		return load(url, size);
	}

	/**
	 * @return the folder of the icon set that the system property {@code icons} names, or {@code null}
	 *         for the program's own icons
	 */
	public static String getDefaultIcons() {
		return System.getProperty("icons");
	}

	/**
	 * @param point a point of the scene, in metres
	 * @param unit the unit shown, or {@code null} for the user's unit
	 * @param projection the coordinate system of the point (the scene's own, which is what is shown)
	 * @return the coordinates in the unit, then the unit's symbol
	 */
	public static String format(Tuple3d point, LengthUnit unit, Projection projection) {
		LengthUnit shown = unit == null ? LengthUnit.getDefault() : unit;
		// The coordinates are divided by the unit's scale: with a scale of 1000, 2500 metres show
		// as 2.500.
		double scale = shown.getScale();
		// Locale.ROOT keeps a point before the decimals whatever the user's locale.
		return String.format(Locale.ROOT, "%.3f %.3f %.3f %s", point.x / scale, point.y / scale, point.z / scale,
				shown.symbol());
	}

	/** Same as {@link #format(Tuple3d, LengthUnit, Projection)}. */
	public static String formatPosition(Tuple3d point, Projection projection, LengthUnit unit) {
		return format(point, unit, projection);
	}

	// ---------------------------------------------------------------- drawing at points of the scene

	/**
	 * Draws a square handle at a point of the scene.
	 * 
	 * @param point the point
	 * @param size the width of the handle, in pixels
	 * @param view projects the point to the view's pixels
	 * @param g where to draw
	 * @param border the colour of the border
	 * @param fill the colour of the inside
	 * @param drawBorder whether the border is drawn
	 * @param drawFill whether the inside is filled
	 * @param composite how the handle is blended, or {@code null} for the current way
	 */
	public static void drawHandle(Tuple3d point, int size, Canvas3D view, Graphics2D g, Color border,
			Color fill, boolean drawBorder, boolean drawFill, Composite composite) {
		drawPoint(point, size, view, g, border, fill, drawBorder, drawFill, composite, true);
	}

	/** Same as {@link #drawHandle(Tuple3d, int, Canvas3D, Graphics2D, Color, Color, boolean, boolean, Composite)}. */
	public static void drawVertex(Tuple3d point, int size, Canvas3D view, Graphics2D g, Color border,
			Color fill, boolean drawBorder, boolean drawFill, Composite composite) {
		drawHandle(point, size, view, g, border, fill, drawBorder, drawFill, composite);
	}

	/**
	 * Draws a round (or square) point at a point of the scene; see
	 * {@link #drawHandle(Tuple3d, int, Canvas3D, Graphics2D, Color, Color, boolean, boolean, Composite)}.
	 * 
	 * @param square whether the point is drawn as a square
	 */
	public static void drawPoint(Tuple3d point, int size, Canvas3D view, Graphics2D g, Color border,
			Color fill, boolean drawBorder, boolean drawFill, Composite composite, boolean square) {
		Point2 p = project(point, view);
		if (p != null) {
			// The mark is offset by half its size so that it is centred on the pixel.
			double half = size / 2.0;
			Shape mark = square ? new Rectangle2D.Double(p.x - half, p.y - half, size, size)
					: new Ellipse2D.Double(p.x - half, p.y - half, size, size);
			drawShape(g, mark, border, fill, drawBorder, drawFill, composite);
		}
	}

	/**
	 * Draws the segment between two points of the scene, or a ring around the first point when there
	 * is no second one.
	 * 
	 * @param from the first point
	 * @param to the second point, or {@code null}
	 * @param width the width of the line, in pixels (at least 1)
	 * @param color the colour
	 * @param view projects the points to the view's pixels
	 * @param g where to draw
	 */
	public static void drawSegment(Tuple3d from, Tuple3d to, double width, Color color, Canvas3D view,
			Graphics2D g) {
		Point2 a = project(from, view);
		if (a == null) {
			return;
		}
		// A width below 1 is raised to 1.
		Stroke stroke = new BasicStroke((float) Math.max(1.0, width));
		if (to == null) {
			// The ring grows with the width: a width of 1 gives a radius of 6 pixels, a width of 2
			// a radius of 9.
			double radius = 3 * Math.max(1.0, width) + 3;
			drawShape(g, new Ellipse2D.Double(a.x - radius, a.y - radius, 2 * radius, 2 * radius), color, null, true,
					false, null, stroke);
			return;
		}
		Point2 b = project(to, view);
		if (b != null) {
			drawLine(g, a, b, color, stroke, null);
		}
	}

	/**
	 * Draws the arc of an angle at a point of the scene, from one leg to the other.
	 * 
	 * @param center the vertex of the angle
	 * @param first a point on the first leg; its distance to the vertex is the arc's radius
	 * @param second a point on the second leg
	 * @param angle the size of the angle, in degrees
	 * @param color the colour
	 * @param view projects the points to the view's pixels
	 * @param g where to draw
	 */
	public static void drawArc(Tuple3d center, Tuple3d first, Tuple3d second, float angle, Color color,
			Canvas3D view, Graphics2D g) {
		Point2 c = project(center, view);
		Point2 a = project(first, view);
		Point2 b = project(second, view);
		if (c == null || a == null || b == null) {
			return;
		}
		// The radius is the distance on screen from the vertex to the first point.
		double radius = Math.hypot(a.x - c.x, a.y - c.y);
		// The y difference is turned around because screen y grows downwards, while Arc2D counts
		// its angles counter-clockwise as seen.
		double start = Math.toDegrees(Math.atan2(c.y - a.y, a.x - c.x));
		double end = Math.toDegrees(Math.atan2(c.y - b.y, b.x - c.x));
		// The remainder brings the turn into -180 to 180 degrees, so only its sign, the shorter
		// way round, is used.
		double turn = Math.IEEEremainder(end - start, 360);
		// The sweep is the angle given, not the angle between the projected legs, so in a slanted
		// view the arc need not end on the second leg.
		double extent = Math.copySign(Math.abs(angle), turn);
		Arc2D.Double arc = new Arc2D.Double(c.x - radius, c.y - radius, 2 * radius, 2 * radius, start, extent, Arc2D.OPEN);
		drawShape(g, arc, color, null, true, false, null);
	}

	/**
	 * Draws a text in a box at a point of the scene; see
	 * {@link IconLoader#drawLabel(double, double, String, boolean, boolean, Color, Color, int, int, int, Map, Graphics2D, boolean)}.
	 * 
	 * @param view projects the point to the view's pixels
	 */
	public static void drawLabel(Tuple3d point, String text, boolean centerX, boolean centerY, Color background,
			Color foreground, int offsetX, int offsetY, int padding, Map<TextAttribute, ?> attributes,
			Canvas3D view, Graphics2D g, boolean framed) {
		Point2 p = project(point, view);
		if (p != null) {
			IconLoader.drawLabel(p.x, p.y, text, centerX, centerY, background, foreground, offsetX, offsetY, padding,
					attributes, g, framed);
		}
	}

	/**
	 * Draws the line between two points of the scene, with marks across its ends and texts at them.
	 * 
	 * @param dashed whether the line is dashed
	 * @param antialiased whether the line is smoothed
	 * @param offset moves the line sideways (to the left of its direction), in pixels
	 * @param startMark whether the start has a mark across the line
	 * @param endMark whether the end has a mark across the line
	 * @param color the colour of the line
	 * @param markColor the colour of the marks and texts
	 * @param stroke the stroke of the line, or {@code null} for a line 1 pixel wide
	 * @param composite how the line is blended, or {@code null} for the current way
	 * @param startText a text at the start, or {@code null}
	 * @param endText a text at the end, or {@code null}
	 * @param view projects the points to the view's pixels
	 * @param g where to draw
	 */
	public static void drawLine(double x1, double y1, double z1, double x2, double y2, double z2, boolean dashed,
			boolean antialiased, double offset, boolean startMark, boolean endMark, Color color, Color markColor,
			Stroke stroke, Composite composite, String startText, String endText, Canvas3D view,
			Graphics2D g) {
		Point2 a = project(new Options(x1, y1, z1), view);
		Point2 b = project(new Options(x2, y2, z2), view);
		if (a == null || b == null) {
			return;
		}
		double length = Math.hypot(b.x - a.x, b.y - a.y);
		// This is the unit normal of the line on screen: from (0,0) to (10,0) it is (0,1). Points
		// in the same pixel give a zero normal, so the offset and the marks shrink to nothing.
		double nx = length == 0 ? 0 : (a.y - b.y) / length;
		double ny = length == 0 ? 0 : (b.x - a.x) / length;
		Point2 from = new Point2(a.x + nx * offset, a.y + ny * offset);
		Point2 to = new Point2(b.x + nx * offset, b.y + ny * offset);
		// The smoothing hint is saved here and put back at the end; the early return comes before
		// it is changed.
		Object oldHint = g.getRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
				antialiased ? java.awt.RenderingHints.VALUE_ANTIALIAS_ON : java.awt.RenderingHints.VALUE_ANTIALIAS_OFF);
		// A stroke given wins over dashed; dashes are 4 pixels on and 4 off.
		Stroke lineStroke = stroke != null ? stroke
				: dashed ? new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 4f }, 0f)
						: new BasicStroke(1f);
		drawLine(g, from, to, color, lineStroke, composite);
		// Without a colour of their own, marks and texts take the line's colour.
		Color marks = markColor != null ? markColor : color;
		if (startMark) {
			// A mark runs MARK_LENGTH each way across the line, 12 pixels in all, centred on the
			// end.
			drawLine(g, new Point2(from.x - nx * MARK_LENGTH, from.y - ny * MARK_LENGTH),
					new Point2(from.x + nx * MARK_LENGTH, from.y + ny * MARK_LENGTH), marks, new BasicStroke(1f), composite);
		}
		if (endMark) {
			drawLine(g, new Point2(to.x - nx * MARK_LENGTH, to.y - ny * MARK_LENGTH),
					new Point2(to.x + nx * MARK_LENGTH, to.y + ny * MARK_LENGTH), marks, new BasicStroke(1f), composite);
		}
		if (startText != null) {
			// Texts are centred on the ends, with no box.
			IconLoader.drawLabel(from.x, from.y, startText, true, true, null, marks, 0, 0, 0, null, g, false);
		}
		if (endText != null) {
			IconLoader.drawLabel(to.x, to.y, endText, true, true, null, marks, 0, 0, 0, null, g, false);
		}
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, oldHint);
	}

	// ---------------------------------------------------------------- drawing in pixels

	/**
	 * Draws a line between two pixels.
	 * 
	 * @param g where to draw
	 * @param from the start
	 * @param to the end
	 * @param color the colour
	 * @param stroke the stroke, or {@code null} for the current one
	 * @param composite how the line is blended, or {@code null} for the current way
	 */
	public static void drawLine(Graphics2D g, Point2 from, Point2 to, Color color, Stroke stroke, Composite composite) {
		IconLoader.drawLine(g, from, to, color, stroke, composite);
	}

	/**
	 * Draws a rectangle.
	 * 
	 * @param g where to draw
	 * @param corner the top left corner, in pixels
	 * @param width the width
	 * @param height the height
	 * @param mode how the inside is filled
	 * @param fill the colour of the inside (and of its hatching), or {@code null} for no inside
	 * @param border the colour of the border, or {@code null} for no border
	 * @param borderStroke the stroke of the border, or {@code null} for a line 1 pixel wide
	 * @param hatchStroke the stroke of the hatching, or {@code null} for a line 1 pixel wide
	 * @param lineComposite how the border and hatching are blended, or {@code null}
	 * @param areaComposite how the inside is blended, or {@code null}
	 */
	public static void drawRectangle(Graphics2D g, Point2 corner, double width, double height, FillMode mode,
			Color fill, Color border, Stroke borderStroke, Stroke hatchStroke, Composite lineComposite,
			Composite areaComposite) {
		Rectangle2D.Double box = new Rectangle2D.Double(corner.x, corner.y, width, height);
		// Without a fill colour there is no hatching either, whatever the mode.
		if (fill != null) {
			drawShape(g, box, null, fill, false, true, areaComposite);
			if (mode == FillMode.FILLED_AND_HEDGE) {
				// Clipping to the box keeps the hatch lines inside it; clip narrows the current
				// clip, which is put back afterwards.
				Shape oldClip = g.getClip();
				g.clip(box);
				Color hatch = fill.darker();
				Stroke stroke = hatchStroke != null ? hatchStroke : new BasicStroke(1f);
				// Lines rise at 45 degrees from the bottom edge to the top. Starting one height to
				// the left covers the lower left corner: a box at x 0, 20 wide and 10 high gets
				// lines starting at -10, -4, 2, 8 and 14.
				for (double x = box.x - box.height; x < box.x + box.width; x += HATCH_SPACING) {
					drawShape(g, new Line2D.Double(x, box.y + box.height, x + box.height, box.y), hatch, null, true, false,
							lineComposite, stroke);
				}
				g.setClip(oldClip);
			}
		}
		// The border is drawn last, so it lies over the fill and the hatching.
		if (border != null) {
			drawShape(g, box, border, null, true, false, lineComposite,
					borderStroke != null ? borderStroke : new BasicStroke(1f));
		}
	}

	/**
	 * Draws a box of a chart, or tests it against the mouse.
	 * 
	 * @param drawingPhase whether the box is drawn (else it is only tested)
	 * @param underMouse tells whether the mouse is over a shape, or {@code null}
	 * @param g where to draw
	 * @param corner the top left corner, in pixels
	 * @param width the width
	 * @param height the height
	 * @param mode how the inside is filled
	 * @param fill the colour of the inside
	 * @param border the colour of the border
	 * @param borderStroke the stroke of the border, or {@code null}
	 * @param hatchStroke the stroke of the hatching, or {@code null}
	 * @param lineComposite how the border and hatching are blended, or {@code null}
	 * @param areaComposite how the inside is blended, or {@code null}
	 * @return whether the mouse is over the box
	 */
	public static boolean drawBox(boolean drawingPhase, Predicate<Shape> underMouse, Graphics2D g, Point2 corner,
			int width, int height, FillMode mode, Color fill, Color border, Stroke borderStroke, Stroke hatchStroke,
			Composite lineComposite, Composite areaComposite) {
		if (drawingPhase) {
			drawRectangle(g, corner, width, height, mode, fill, border, borderStroke, hatchStroke, lineComposite,
					areaComposite);
		}
		// The same rectangle is tested whether or not it was drawn; without a test the result is
		// false.
		return underMouse != null && underMouse.test(new Rectangle2D.Double(corner.x, corner.y, width, height));
	}

	/**
	 * @return the width of the text in the font, in pixels
	 */
	public static float measureText(Graphics2D g, String text, Font font) {
		// TextLayout doesn't accept an empty text, so that case gives 0 directly.
		return text.isEmpty() ? 0f : (float) new TextLayout(text, font, g.getFontRenderContext()).getAdvance();
	}

	/**
	 * Draws a text, turned by a transformation.
	 * 
	 * @param g where to draw
	 * @param text the text
	 * @param position where the baseline of the text starts, in pixels
	 * @param font the font
	 * @param outlined whether the letters have an outline
	 * @param fill the colour of the letters
	 * @param outline the colour of the outline
	 * @param outlineWidth the width of the outline, in pixels
	 * @param alpha the opacity of the outline, 0 to 1
	 * @param transform turns (and scales) the text around its position
	 */
	public static void drawText(Graphics2D g, String text, Point2 position, Font font, boolean outlined, Color fill,
			Color outline, float outlineWidth, float alpha, AffineTransform transform) {
		if (text == null || text.isEmpty()) {
			return;
		}
		FontRenderContext context = g.getFontRenderContext();
		// The transformation acts first, around the start of the baseline, and the result is then
		// moved to the position.
		AffineTransform placement = AffineTransform.getTranslateInstance(position.x, position.y);
		if (transform != null) {
			placement.concatenate(transform);
		}
		Shape shape = placement.createTransformedShape(new TextLayout(text, font, context).getOutline(null));
		// The outline is drawn before the fill, so the letters cover its inner half. The opacity
		// is kept within 0 to 1 because AlphaComposite accepts nothing outside that range.
		if (outlined && outline != null) {
			drawShape(g, shape, outline, null, true, false,
					AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))),
					new BasicStroke(outlineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		}
		drawShape(g, shape, null, fill, false, true, null);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * @return the pixel of the point in the view, or {@code null} when it isn't shown
	 */
	static Point2 project(Tuple3d point, Canvas3D view) {
		if (point == null) {
			return null;
		}
		// The point goes to image plate coordinates, where it can be compared with the eye.
		Transform3D toPlate = new Transform3D();
		view.getVworldToImagePlate(toPlate);
		Point3d onPlate = new Point3d(point);
		toPlate.transform(onPlate);
		Point3d eye = new Point3d();
		view.getCenterEyeInImagePlate(eye);
		// A point level with or beyond the eye is not in front of it, so it gives no pixel and
		// callers draw nothing for it.
		if (onPlate.z >= eye.z) {
			return null;
		}
		Point2d pixel = new Point2d();
		view.getPixelLocationFromImagePlate(onPlate, pixel);
		return new Point2(pixel.x, pixel.y);
	}

	/**
	 * This form keeps the current stroke.
	 */
	private static void drawShape(Graphics2D g, Shape shape, Color line, Color fill, boolean drawLine, boolean drawFill,
			Composite composite) {
		drawShape(g, shape, line, fill, drawLine, drawFill, composite, null);
	}

	/**
	 * Fills and outlines a shape, leaving the state of the graphics as it was.
	 */
	private static void drawShape(Graphics2D g, Shape shape, Color line, Color fill, boolean drawLine, boolean drawFill,
			Composite composite, Stroke stroke) {
		Color oldColor = g.getColor();
		Composite oldComposite = g.getComposite();
		Stroke oldStroke = g.getStroke();
		if (composite != null) {
			g.setComposite(composite);
		}
		if (stroke != null) {
			g.setStroke(stroke);
		}
		// The fill goes first, so the outline lies on top of it.
		if (drawFill && fill != null) {
			g.setColor(fill);
			g.fill(shape);
		}
		if (drawLine && line != null) {
			g.setColor(line);
			g.draw(shape);
		}
		g.setColor(oldColor);
		g.setComposite(oldComposite);
		g.setStroke(oldStroke);
	}
}
