package unnamed;

import geometry.Axis2;
import geometry.Box2;
import geometry.Matrix4;
import geometry.Point3;
import geometry.Vector3;
import support.Nullable;

import java.awt.Color;
import java.awt.Graphics2D;

public class MeasurementTool {
	private static final String[] strings;

	// Decodes the string table, which is stored in two parts with different keys.
	static {
		String[] container = new String[7];
		int position = 0;
		String value = "L\n\\\u001F^ _R?\\\bf\u0007Z\u0002K/X[\u0004\n\\\u001F^ _R?\\\bg";
		int index = value.length();
		char delta = 1;
		int key = 92;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] characters = value.substring(pos, pos + delta).toCharArray();
			int limit = 0;
			do {
				int mask;
				switch (limit % 7) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 49;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 18;
					break;
				case 4:
					mask = 112;
					break;
				case 5:
					mask = 98;
					break;
				default:
					mask = 2;
					break;
				}
				characters[limit] = (char) (characters[limit] ^ (key ^ mask));
				limit++;
			} while (limit < characters.length);
			container[position++] = new String(characters).intern();
			if ((pos += delta) < index) {
				delta = value.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			value = "6u4J58U6b\u000F\u00070h!E21m\u00070h!E21l";
			index = value.length();
			delta = 10;
			key = 54;
			pos = -1;
			lastPart = true;
		}
		strings = container;
	}

	private Factors target = null;
	public Converter transform = null;
	public float scale;
	public Object kind = null;

	@Nullable
	private RenderSettings settings = new RenderSettings();

	public boolean initialized = false;
	public TransformMode mode = TransformMode.DEFAULT;
	public Point3 startPoint = null;
	public Point3 endPoint = null;
	public Vector3 firstNormal = null;
	public Vector3 secondNormal = null;
	public double offset = 0.0;

	static public final Axis2 primaryStyle = DefaultAppearances.RED_VECTOR;
	static public final Axis2 secondaryStyle = DefaultAppearances.BLUE_VECTOR;
	static public final Axis2 tertiaryStyle = DefaultAppearances.GREEN_VECTOR;
	static public final Axis2 quaternaryStyle = DefaultAppearances.RED_VECTOR;
	static public final Axis2 quinaryStyle = DefaultAppearances.GREEN_VECTOR;
	static public final Axis2 senaryStyle = DefaultAppearances.BLUE_VECTOR;
	static public final Color primaryColor = DefaultAppearances.RED_COLOR;
	static public final Color accentColor = DefaultAppearances.BLUE_COLOR;
	static public final Color highlightColor = DefaultAppearances.GREEN_COLOR;
	static public final Axis2 septenaryStyle = DefaultAppearances.RED_VECTOR;
	static public final Axis2 octonaryStyle = DefaultAppearances.GREEN_VECTOR;
	static public final Axis2 nonaryStyle = DefaultAppearances.BLUE_VECTOR;
	static public final Color shadowColor = DefaultAppearances.RED_COLOR;
	static public final Color borderColor = DefaultAppearances.GREEN_COLOR;
	static public final Color fillColor = DefaultAppearances.BLUE_COLOR;
	public static Canvas firstAlgorithm = new BasicCanvas(new Factors(), 0.0f);
	public static Canvas secondAlgorithm = new Gizmo(new Factors(), 0.0f);
	private static final MeasurementTool INSTANCE = new MeasurementTool();

	public Factors getTarget() {
		return target;
	}

	public void setTarget(Factors p) {
		target = new Factors(p);
	}

	public RenderSettings getSettings() {
		return settings;
	}

	public Matrix4 getSettingsTransform() {
		return settings != null ? settings.getTransform() : null;
	}

	public void setSettingsTransform(Matrix4 m) {
		if (settings != null) {
			settings.setTransform(m);
		}
	}

	public static MeasurementTool getInstance() {
		return INSTANCE;
	}

	public void reset() {
		target = null;
		transform = null;
		scale = 0.0f;
		kind = null;
		settings = new RenderSettings();
		initialized = false;
		mode = TransformMode.DEFAULT;
		startPoint = null;
		endPoint = null;
		firstNormal = null;
		secondNormal = null;
		offset = 0.0;
	}

	public boolean bind(TransformMode m, Canvas p, SceneObject model, DisplayStyle style) {
		if (initialized || model == null) {
			return false;
		}

		mode = m;

		settings = model.getRenderSettings();
		if (settings != null) {
			settings.setMode(m);
			settings.setStyle(style);
			settings.setTransform((Matrix4) null);
		}

		initialized = true;

		if (p == null) {
			return false;
		}

		setTarget(p.getFactors());
		scale = p.getScale();
		transform = model.getConverter();
		startPoint = null;
		endPoint = null;
		firstNormal = null;
		secondNormal = null;
		offset = 0.0;

		return true;
	}

	public void paint(AppearanceFactory2 o, Graphics2D g) {
		String[] labels = TransformMode.labels();

		Matrix4 t = settings != null ? settings.getTransform() : null;
		if (t == null || target == null) {
			return;
		}

		String label = kind != null ? (String) kind : "";

		Color headColor = Color.WHITE;
		// The label picks the step the color chain starts at; the chain only continues while labels is non-null.
		int step = -1;
		if (label.equals(strings[2])) {
			step = 1;
		} else if (label.equals(strings[5])) {
			headColor = highlightColor;
			if (labels != null) {
				step = 1;
			}
		} else if (label.equals(strings[6])) {
			step = 2;
		} else if (label.equals(strings[3])) {
			step = 3;
		} else if (label.equals(strings[4])) {
			step = 4;
		} else if (label.equals(strings[1])) {
			step = 5;
		}
		switch (step) {
		case 1:
			headColor = accentColor;
			if (labels == null) {
				break;
			}
		case 2:
			headColor = primaryColor;
			if (labels == null) {
				break;
			}
		case 3:
			headColor = primaryColor;
			if (labels == null) {
				break;
			}
		case 4:
			headColor = accentColor;
			if (labels == null) {
				break;
			}
		case 5:
			headColor = highlightColor;
		}

		Box2 box = target.getBox();
		if (startPoint == null) {
			return;
		}

		Point3 boxMin = new Point3(box);
		Point3 pt1 = new Point3(startPoint);
		Point3 pt2 = new Point3(pt1);
		t.transform(pt2);

		Point3 v0 = Converter.project(boxMin, transform);
		Point3 v1 = Converter.project(pt1, transform);
		Point3 v2 = Converter.project(pt2, transform);
		Point3 p2 = Converter.project(new Point3(GeometryUtils.midpoint(pt1, pt2)), transform);

		if (secondNormal != null) {
			IconLoader3.drawArc(v0, v1, v2, (float) Math.abs(offset), headColor, o, g);
			IconLoader3.drawLabel(p2, Checks.formatNumber(offset, 2), true, true, DefaultAppearances.DARK_GRAY_COLOR,
					DefaultAppearances.LIGHT_GRAY_COLOR, 0, 0, 5, null, o, g, true);

			if (labels == null) {
				return;
			}
		}

		if (firstNormal == null) {
			return;
		}

		String str = Checks.formatMeasurement(target.scaleX(firstNormal.x, firstNormal.y, firstNormal.z),
				target.scaleY(firstNormal.x, firstNormal.y, firstNormal.z),
				target.scaleZ(firstNormal.x, firstNormal.y, firstNormal.z), strings[0], MeasureKind.LENGTH.getUnit());

		IconLoader3.drawLine(v1.x, v1.y, v1.z, v2.x, v2.y, v2.z, false, true, 0.0, true, true,
				DefaultAppearances.WHITE_COLOR, DefaultAppearances.WHITE_COLOR, null, null, null, null, o, g);
		IconLoader3.drawLabel(p2, str, true, true, DefaultAppearances.DARK_GRAY_COLOR,
				DefaultAppearances.LIGHT_GRAY_COLOR, 0, 0, 5, null, o, g, true);
	}

	public static void drawDimension(Point3 pt, Point3 leg1, Point3 leg2, double length, Color headColor,
			Converter transform, AppearanceFactory2 o, Graphics2D g) {
		if (pt == null || leg1 == null || leg2 == null) {
			return;
		}

		Vector3 vec1 = GeometryUtils.direction(pt, leg1);
		if (vec1 == null) {
			return;
		}

		Vector3 vec2 = GeometryUtils.direction(pt, leg2);
		if (vec2 == null) {
			return;
		}

		double angle = AngleConverter.angleBetween(vec1, vec2);

		Point3 pt0 = GeometryUtils.offset(pt, vec1, length);
		Point3 pt1 = GeometryUtils.offset(pt, vec2, length);

		IconLoader3.drawArc(Converter.project(pt.x, pt.y, pt.z, transform),
				Converter.project(pt0.x, pt0.y, pt0.z, transform), Converter.project(pt1.x, pt1.y, pt1.z, transform),
				(float) Math.abs(angle), headColor, o, g);
		String text = Checks.formatNumber(angle, 2);
		Point3 ptCenter = GeometryUtils.midpoint(pt0, pt1);
		IconLoader3.drawLabel(Converter.project(ptCenter.x, ptCenter.y, ptCenter.z, transform), text, true, true,
				DefaultAppearances.DARK_GRAY_COLOR, DefaultAppearances.LIGHT_GRAY_COLOR, 0, 0, 5, null, o, g, true);
	}

	@Nullable
	public PropertyMap getLegacyStyle() {
		if (getSettings() == null) {
			return null;
		} else {
			return getSettings().legacyStyle;
		}
	}

	/**
	 * The centre of the circle through three points (in their plane); the middle of the first two
	 * when the three lie on one line.
	 */
	public static Point3 circleCenter(org.jogamp.vecmath.Tuple3f a, org.jogamp.vecmath.Tuple3f b,
			org.jogamp.vecmath.Tuple3f c) {
		org.jogamp.vecmath.Vector3d ab = new org.jogamp.vecmath.Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
		org.jogamp.vecmath.Vector3d ac = new org.jogamp.vecmath.Vector3d(c.x - a.x, c.y - a.y, c.z - a.z);
		org.jogamp.vecmath.Vector3d normal = new org.jogamp.vecmath.Vector3d();
		normal.cross(ab, ac);
		double denominator = 2.0 * normal.lengthSquared();
		if (denominator < 1e-18)
			return new Point3(0.5 * (a.x + b.x), 0.5 * (a.y + b.y), 0.5 * (a.z + b.z));
		org.jogamp.vecmath.Vector3d first = new org.jogamp.vecmath.Vector3d();
		first.cross(normal, ab);
		first.scale(ac.lengthSquared());
		org.jogamp.vecmath.Vector3d second = new org.jogamp.vecmath.Vector3d();
		second.cross(ac, normal);
		second.scale(ab.lengthSquared());
		first.add(second);
		first.scale(1.0 / denominator);
		return new Point3(a.x + first.x, a.y + first.y, a.z + first.z);
	}

	/** How far the point (x, y) lies from the circle of the radius about (cx, cy). */
	public static double circleDistance(double x, double y, double cx, double cy, double radius) {
		return Math.abs(Math.hypot(x - cx, y - cy) - radius);
	}
}
