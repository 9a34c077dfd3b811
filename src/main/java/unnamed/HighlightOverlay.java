package unnamed;

import geometry.Box2;
import geometry.Matrix42;
import geometry.Plane;
import geometry.Point3;
import geometry.Vector3;

import support.NonNull;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Group;

/**
 * Singleton holding the axis-constraint and overlay state of the 3D canvas, together with
 * helpers that snap points to axes and draw the resulting guide lines and angle markers
 * into a scene graph {@link Group}.
 */
public class HighlightOverlay {
	/** Cache key for a point snapped along the X plane. */
	public static final String axisXKey;
	/** Cache key for a point snapped along the Y plane. */
	public static final String axisYKey;
	/** Cache key for a point snapped along the Z plane. */
	public static final String axisZKey;
	/** Cache key for a point pair measured against the X and Y planes. */
	public static final String pointAKey;
	/** Cache key for a point pair measured against the X and Z planes. */
	public static final String pointBKey;
	/** Cache key for a point pair measured against the Y and Z planes. */
	public static final String leadKey;
	private boolean hasAxisX = false;
	private boolean hasAxisY = false;
	private boolean hasAxisZ = false;
	private ColumnHandler target = null;
	private Object userData = null;
	private PropertyMap history = new PropertyMap();
	/** Flag: whether the X constraint is applied. */
	private boolean constrainX = false;
	/** Flag: whether the Y constraint is applied. */
	private boolean constrainY = false;
	/** Flag: whether the Z constraint is applied. */
	private boolean constrainZ = false;
	/** When set, axis constraints are ignored while snapping. */
	private boolean pending = false;
	private Point3 anchor = null;
	public Transformer transformer = null;
	public int selectedIndex = 0;
	public int hoverIndex = 0;
	public boolean snapEnabled = false;
	public boolean visible = false;
	/** Whether the handles of the transformation are shown on a selected shape. */
	public boolean transformVisible = false;
	public boolean locked = false;
	public boolean highlighted = false;
	public boolean dirty = false;
	/** Whether the outlines of the edited item are left out of the overlay (so that its points are seen). */
	public boolean hideOutlines = false;
	/** The handle the item is dragged by; null while none is. */
	public TransformMode handle = null;
	/** The keys held while an item is dragged. */
	public DragModifiers modifiers = new DragModifiers();
	private boolean overlayActive = false;
	private boolean overlayEnabled = false;
	private Overlay overlay; // Notice shown while the overlay is enabled
	/** Keys and points collected while snapping; drawn by drawCache(). */
	public static final PropertyMap pointCache;
	/** Current transformation mode. */
	public TransformMode mode = TransformMode.DEFAULT;
	/** The transformation that the handles drawn on a selected shape apply. */
	public TransformMode transformMode = TransformMode.DEFAULT;
	private static HighlightOverlay instance;
	private static final String[] strings;

	static {
		// Decode the string table
		String[] decoded = new String[43];
		int count = 0;
		String data = " a, +\\\r#k)+<[X4G+*:W\u00071`\"\":vg\u0006 a, +\\\t\u0003`$>/JYj.\u00054g7:&\u0006$o7):[\u0001\n\u0006 o,<\u0007v\u000B#`$>\u001AA\\2b *\u0006\b.$66\\$\u0011v,=\u007FLR>}1<>FS$}e(0CQ?ye5oR\u0011p`*:\u007FT\f-\u0001\b\u0006 b$ :w\b5`!>0FS$\u00071`\"\":wd\b8o6\u000F'FN\t\u0001\t\u0006 b$ :u\u0007&g6'=CX\u000E>ae:-NS#h*<2JO\u00051v,=\u0007";
		int dataLength = data.length();
		char chunkLength = '\u0006';
		int offset = -1;
		int key = 125;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 45;
					break;
				case 1:
					mask = 115;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 51;
					break;
				case 4:
					mask = 34;
					break;
				case 5:
					mask = 82;
					break;
				default:
					mask = 64;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "7j-.1@\u0006+d'7\f~\u0006+i/+1}\u0010=l<6 \u0004F)j$ 7P_4k\u0005:}'6\r\u000B/w/+'BY)h+7\n3j8 &mX?`6\u0007:k))1|l\n+w!/1GB2j \u0019\u0013l)-8MQ3qn*\"AD7d7e7VS:q+!\u0003{8n\u0001`\u0005:k))1\b3d=\u0004,ME\u0003\n:k))1\u0004W)`/\t5jn15VQ>q\u0006\u0001%/==W\b3d=\u0004,ME\u0001\u0005:}'6\u000E\u000B3l)-8MQ3q+!\u0006+d'7\r~";
			dataLength = data.length();
			chunkLength = '\u0006';
			offset = -1;
			key = 118;
			secondPart = true;
		}
		strings = decoded;
		axisZKey = strings[40];
		pointAKey = strings[15];
		axisYKey = strings[26];
		pointBKey = strings[29];
		leadKey = strings[2];
		axisXKey = strings[21];
		pointCache = new PropertyMap();
	}

	public Point3 getAnchor() {
		return anchor;
	}
	public void setAnchor(Point3 anchor) {
		this.anchor = anchor;
	}
	public boolean isOverlayEnabled() {
		return overlayEnabled;
	}
	public void updateOverlay(boolean active, Converter from, Converter to) {
		if (overlayEnabled != active) {
			AppContext.getContext().removeOverlay(overlay);
		}
		overlayEnabled = active;
		if (!overlayEnabled || overlay != null && AppContext.getContext().getOverlay() == overlay) {
			return;
		}
		String msg = Messages.format(strings[11], to.getLabel(), from.getLabel());
		Notice notice = new Notice(msg, 100, 15);
		notice.setColor(Color.red.darker());
		overlay = notice;
		AppContext.getContext().addOverlay(overlay);
	}
	public boolean isModeActive() {
		if (mode == null) {
			return false;
		}
		switch (mode) {
		case TRANSLATE:
		case ROTATE:
			return true;
		default:
			return false;
		}
	}
	/**
	 * Indicates whether axis constraints are currently suspended.
	 */
	public boolean isPending() {
		return pending;
	}
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	public boolean isOverlayActive() {
		return overlayActive;
	}
	public void setOverlayActive(boolean overlayActive) {
		this.overlayActive = overlayActive;
	}
	public boolean hasAxisXFlag() {
		return hasAxisX;
	}
	public boolean hasAxisYFlag() {
		return hasAxisY;
	}
	public boolean hasAxisZFlag() {
		return hasAxisZ;
	}
	public boolean isConstrainedX() {
		return constrainX;
	}
	public boolean isConstrainedY() {
		return constrainY;
	}
	public boolean isConstrainedZ() {
		return constrainZ;
	}
	public void setAxisX(boolean hasX) {
		hasAxisX = hasX;
	}
	public void setAxisY(boolean hasY) {
		hasAxisY = hasY;
	}
	public void setAxisZ(boolean hasZ) {
		hasAxisZ = hasZ;
	}
	public void setConstrainedX(boolean constrainX) {
		this.constrainX = constrainX;
	}
	public void setConstrainedY(boolean constrainY) {
		this.constrainY = constrainY;
	}
	public void setConstrainedZ(boolean constrainZ) {
		this.constrainZ = constrainZ;
	}
	public ColumnHandler getTarget() {
		return target;
	}
	public void setTarget(ColumnHandler target) {
		this.target = target;
	}
	public Object getUserData() {
		return userData;
	}
	public void setUserData(Object userData) {
		this.userData = userData;
	}
	public PropertyMap getHistory() {
		return history;
	}
	/** Same as {@link #getHistory()}: the values the current edit changed. */
	public PropertyMap getProperties() {
		return history;
	}
	/** Whether no transformation mode is active (see {@link #isModeActive()}). */
	public boolean isInactive() {
		return !isModeActive();
	}
	/** Same as {@link #getHistory()}. */
	public PropertyMap getEditData() {
		return history;
	}
	/** Same as {@link #isInactive()}. */
	public boolean isIdle() {
		return isInactive();
	}
	public SceneObject getScene() {
		return AppContext4.getRoot();
	}
	/**
	 * Get the singleton instance of HighlightOverlay.
	 * Never returns null; creates the instance on first call.
	 */
	@NonNull
	public static HighlightOverlay getInstance() {
		if (instance == null) {
			instance = new HighlightOverlay();
		}
		return instance;
	}
	/** Same as {@link #getInstance()}. */
	public static HighlightOverlay current() {
		return getInstance();
	}
	/**
	 * Get the transformation mode of the singleton instance.
	 */
	public static TransformMode getMode() {
		return getInstance().mode;
	}
	public HighlightOverlay() {
		Log.logger.debug(strings[31]);
	}
	/**
	 * Reset axis flags, target, user data and history, and disable the overlay.
	 */
	public void reset() {
		hasAxisX = false;
		hasAxisY = false;
		hasAxisZ = false;
		target = null;
		userData = null;
		history.clear();
		updateOverlay(false, null, null);
	}
	/**
	 * Draw a guide line through the first or last point of a point source.
	 *
	 * @param subject the subject providing points
	 * @param index the index of the point to draw (only 0 or the last index draws)
	 * @param visited when set, nothing is drawn
	 * @param overlays group to which drawn line geometry will be appended
	 * @param endpointColor not used; the default endpoint color is drawn
	 * @param marker appearance factory for the drawn geometry
	 */
	public void drawEndpoint(PointSource subject, int index, boolean visited, Group overlays, Color endpointColor, AppearanceFactory2 marker) {
		List<Box2> points = subject.getPoints(strings[3], (Matrix42) null);
		if (index >= 0 && index < points.size() && !visited && (index == 0 || index == points.size() - 1)) {
			Box2 point = points.get(index);
			int p = index == 0 ? index : Math.max(0, points.size() - 2);
			drawLine(overlays, point, subject.getPoint(strings[0], p, null), DefaultAppearances.endpointColor, strings[14], marker, true, true, "");
		}
	}
	public static void drawCache(Group overlays, AppearanceFactory2 mark, boolean visible, boolean locked, String tip, Color color, Matrix42 affix, Converter to) {
		if (pointCache == null || pointCache.size() == 0) {
			return;
		}
		Factors factors = AppContext4.getFactors(to);
		Plane px = factors.getPlaneX();
		Plane py = factors.getPlaneY();
		Plane pz = factors.getPlaneZ();
		if (affix != null) {
			px = new Plane(px);
			affix.transform(px);
			py = new Plane(py);
			affix.transform(py);
			pz = new Plane(pz);
			affix.transform(pz);
		}
		// Collects the visited keys; the result is not used further.
		String hist = HighlightOverlay.strings[4];
		for (int i = 0; i < pointCache.size(); ++i) {
			String key = (String)pointCache.get(i);
			hist = hist + key + HighlightOverlay.strings[33];
			if (key.equals(axisXKey) || key.equals(axisYKey) || key.equals(axisZKey)) {
				// Draw an axis line through the cached point
				Box2 point = (Box2)pointCache.get(key);
				if (point == null) {
					continue;
				}
				String linkp1 = HighlightOverlay.strings[21].equals(key) ? HighlightOverlay.strings[10] : HighlightOverlay.strings[26].equals(key) ? HighlightOverlay.strings[17] : HighlightOverlay.strings[38];
				Plane dir = HighlightOverlay.strings[21].equals(key) ? px : HighlightOverlay.strings[26].equals(key) ? py : pz;
				Box2 pd = point;
				if (affix != null) {
					pd = new Box2(point);
					affix.transform(pd);
				}
				drawLine(overlays, pd, dir, color, linkp1, mark, visible, locked, tip);
			} else if (key.equals(pointAKey) || key.equals(pointBKey) || key.equals(leadKey)) {
				// Draw angle marker between two points; labels and planes depend on the key.
				Box2[] endpoints = (Box2[])pointCache.get(key);
				if (endpoints == null) {
					continue;
				}
				String n1 = HighlightOverlay.strings[29].equals(key) ? HighlightOverlay.strings[12] : HighlightOverlay.strings[15].equals(key) ? HighlightOverlay.strings[12] : HighlightOverlay.strings[17];
				String n2 = HighlightOverlay.strings[29].equals(key) ? HighlightOverlay.strings[7] : HighlightOverlay.strings[15].equals(key) ? HighlightOverlay.strings[17] : HighlightOverlay.strings[7];
				Plane dir1 = HighlightOverlay.strings[29].equals(key) ? px : HighlightOverlay.strings[15].equals(key) ? px : py;
				Plane dir2 = HighlightOverlay.strings[29].equals(key) ? pz : HighlightOverlay.strings[15].equals(key) ? py : pz;
				Box2 p0 = endpoints[0];
				Box2 p1 = endpoints[1];
				if (affix != null) {
					p0 = new Box2(endpoints[0]);
					affix.transform(p0);
					p1 = new Box2(endpoints[1]);
					affix.transform(p1);
				}
				drawAngleMarker(overlays, p0.x, p0.y, p0.z, p1.x, p1.y, p1.z, dir1.x, dir1.y, dir1.z, dir2.x, dir2.y, dir2.z, color, n1, n2, mark, visible, locked, tip);
			}
		}
	}
	/**
	 * Convenience overload to draw a line through a point along a vector direction.
	 * Does nothing if the point or direction is null.
	 *
	 * @param overlays group where line geometry is attached
	 * @param start point on the line
	 * @param dir direction vector
	 * @param color line color
	 * @param tip label of the line
	 * @param setup not used
	 * @param marker appearance factory for the drawn geometry
	 */
	public static void drawLine(Group overlays, Point3 start, Vector3 dir, Color color, String tip, @SuppressWarnings("unused")ViewMode setup, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		if (start == null || dir == null) {
			return;
		}
		drawLine(overlays, start.x, start.y, start.z, dir.x, dir.y, dir.z, color, tip, marker, lockMark, visited, affix);
	}
	/**
	 * Overload that unpacks the point and direction components and forwards to the main
	 * drawLine implementation. Does nothing if either is null.
	 */
	public static void drawLine(Group overlays, Box2 start, Plane dir, Color color, String tip, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		if (start == null || dir == null) {
			return;
		}
		drawLine(overlays, start.x, start.y, start.z, dir.x, dir.y, dir.z, color, tip, marker, lockMark, visited, affix);
	}
	/**
	 * Overload that unpacks the point and direction components and forwards to the main
	 * drawLine implementation. Does nothing if either is null.
	 */
	public static void drawLine(Group overlays, Point3 start, Plane dir, Color color, String tip, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		if (start == null || dir == null) {
			return;
		}
		drawLine(overlays, start.x, start.y, start.z, dir.x, dir.y, dir.z, color, tip, marker, lockMark, visited, affix);
	}
	/**
	 * Overload that unpacks the point and direction components and forwards to the main
	 * drawLine implementation. Does nothing if either is null.
	 */
	public static void drawLine(Group overlays, Box2 start, Vector3 dir, Color color, String tip, AppearanceFactory2 marker, boolean lockMark, boolean icon, String affix) {
		if (start == null || dir == null) {
			return;
		}
		drawLine(overlays, start.x, start.y, start.z, dir.x, dir.y, dir.z, color, tip, marker, lockMark, icon, affix);
	}
	/**
	 * Core utility: draw a finite guide line given origin and direction components.
	 * The direction is extended by a factor of 1000 on both sides of the origin.
	 *
	 * @param overlays group where line geometry is attached
	 * @param ox origin x
	 * @param oy origin y
	 * @param oz origin z
	 * @param dx direction x
	 * @param dy direction y
	 * @param dz direction z
	 * @param color line color
	 * @param index label of the line
	 * @param marker appearance factory for the drawn geometry
	 */
	public static void drawLine(Group overlays, double ox, double oy, double oz, double dx, double dy, double dz, Color color, String index, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		final double length = 1000.0;
		LineDrawer.draw(overlays, ox - length * dx, oy - length * dy, oz - length * dz, ox + length * dx, oy + length * dy, oz + length * dz, color, index, false, 0.0f, true, marker, lockMark, visited, affix);
	}
	/**
	 * Draw an angle marker: two guide lines through the first point along the two
	 * directions, lines from the second point to its projections on them, and the
	 * quadrilateral joining these four points.
	 *
	 * @param overlays group to draw into
	 * @param start0 point both guide lines pass through
	 * @param start1 point projected onto the guide lines
	 * @param dir0 direction of the first line
	 * @param dir1 direction of the second line
	 * @param color color of the markers
	 * @param i0 label for the first line
	 * @param i1 label for the second line
	 * @param marker appearance factory for the drawn geometry
	 */
	public static void drawAngleMarker(Group overlays, Box2 start0, Box2 start1, Plane dir0, Plane dir1, Color color, String i0, String i1, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		if (start0 == null || start1 == null || dir0 == null || dir1 == null) {
			return;
		}
		// the two long lines that form the angle at start0
		drawLine(overlays, start0, dir0, color, i0, marker, lockMark, visited, affix);
		drawLine(overlays, start0, dir1, color, i1, marker, lockMark, visited, affix);
		Plane plane = VectorMath.normalOf(start0, start1);
		float c0 = VectorMath.dot(plane, dir0); // projection length along the first line
		float c1 = VectorMath.dot(plane, dir1); // projection length along the second line
		Box2 extend0 = new Box2(start0.x + c0 * dir0.x, start0.y + c0 * dir0.y, start0.z + c0 * dir0.z);
		Box2 extend1 = new Box2(start0.x + c1 * dir1.x, start0.y + c1 * dir1.y, start0.z + c1 * dir1.z);
		LineDrawer.draw(overlays, start1.x, start1.y, start1.z, extend0.x, extend0.y, extend0.z, color, strings[30], false, 0.0f, true, marker, lockMark, visited, affix);
		LineDrawer.draw(overlays, start1.x, start1.y, start1.z, extend1.x, extend1.y, extend1.z, color, strings[30], false, 0.0f, true, marker, lockMark, visited, affix);
		// draw the quadrilateral through the four points
		List<Box2> points = new ArrayList<Box2>();
		points.add(new Box2(start0));
		points.add(extend0);
		points.add(start1);
		points.add(extend1);
		LineDrawer.draw(overlays, points, color, strings[34], false, true, marker, lockMark, visited, affix);
	}
	public static void drawAngleMarker(Group overlays, double x0, double y0, double z0, double x1, double y1, double z1, double dx0, double dy0, double dz0, double dx1, double dy1, double dz1, Color color, String n0, String n1, AppearanceFactory2 marker, boolean lockMark, boolean visited, String affix) {
		drawLine(overlays, x0, y0, z0, dx0, dy0, dz0, color, n0, marker, lockMark, visited, affix);
		drawLine(overlays, x0, y0, z0, dx1, dy1, dz1, color, n1, marker, lockMark, visited, affix);
		double m1 = Math.sqrt(dx0 * dx0 + dy0 * dy0 + dz0 * dz0);
		double m2 = Math.sqrt(dx1 * dx1 + dy1 * dy1 + dz1 * dz1);
		dx0 /= m1;
		dy0 /= m1;
		dz0 /= m1;
		dx1 /= m2;
		dy1 /= m2;
		dz1 /= m2;
		double c0 = VectorMath.dot(x1 - x0, y1 - y0, z1 - z0, dx0, dy0, dz0);
		double c1 = VectorMath.dot(x1 - x0, y1 - y0, z1 - z0, dx1, dy1, dz1);
		double ex0 = x0 + c0 * dx0;
		double ey0 = y0 + c0 * dy0;
		double ez0 = z0 + c0 * dz0;
		double ex1 = x0 + c1 * dx1;
		double ey1 = y0 + c1 * dy1;
		double ez1 = z0 + c1 * dz1;
		// lines from the second point to its projections on both guide lines
		LineDrawer.draw(overlays, x1, y1, z1, ex0, ey0, ez0, color, strings[25], false, 0.0f, true, marker, lockMark, visited, affix);
		LineDrawer.draw(overlays, x1, y1, z1, ex1, ey1, ez1, color, strings[30], false, 0.0f, true, marker, lockMark, visited, affix);
		List<Box2> points = new ArrayList<Box2>();
		points.add(new Box2((float)x0, (float)y0, (float)z0));
		points.add(new Box2((float)ex0, (float)ey0, (float)ez0));
		points.add(new Box2((float)x1, (float)y1, (float)z1));
		points.add(new Box2((float)ex1, (float)ey1, (float)ez1));
		LineDrawer.draw(overlays, points, color, strings[36], false, true, marker, lockMark, visited, affix);
	}
	/**
	 * Compute the endpoints of a segment parallel to {@code origin -> npos}. If {@code onpos}
	 * is given, it is projected onto the line through {@code origin} and, unless pending,
	 * snapped to the first constrained axis plane; otherwise the endpoint is derived from
	 * {@code front} and {@code dorigin}.
	 *
	 * @param origin start of the reference segment
	 * @param npos end of the reference segment
	 * @param onpos optional point to project
	 * @param dorigin direction used together with {@code front} when {@code onpos} is null
	 * @param front reference point used when {@code onpos} is null
	 * @param to converter whose factors give the axis planes
	 * @return array {end point, start point}
	 */
	public Point3[] computeEndpoints(Box2 origin, Box2 npos, Point3 onpos, Vector3 dorigin, Point3 front, Converter to) {
		Vector3 delta = new Vector3(npos.x - origin.x, npos.y - origin.y, npos.z - origin.z);
		Vector3 dir = new Vector3(delta);
		if (delta.lengthSquared() == 0) {
			dir = new Vector3(1.0, 0.0, 0.0);
		} else {
			dir.normalize();
		}
		Factors f = AppContext4.getFactors(to);
		Plane px = f.getPlaneX();
		Plane py = f.getPlaneY();
		Plane pz = f.getPlaneZ();
		Point3 end;
		Point3 npos0;
		if (onpos != null) {
			end = VectorMath.projectOnto(onpos, origin, dir, false);
			if (VectorMath.normalOf(origin, end) != null) {
				boolean pending = isPending();
				boolean aX = pending ? false : isConstrainedX();
				boolean aY = pending ? false : isConstrainedY();
				boolean aZ = pending ? false : isConstrainedZ();
				if (aX) {
					end = VectorMath.intersect(end, px, origin, px);
					pointCache.put(strings[21], new Box2(origin));
				} else if (aY) {
					end = VectorMath.intersect(end, py, origin, py);
					pointCache.put(strings[26], new Box2(origin));
				} else if (aZ) {
					end = VectorMath.intersect(end, pz, origin, pz);
					pointCache.put(strings[40], new Box2(origin));
				}
			}
			npos0 = new Point3(end.x + delta.x, end.y + delta.y, end.z + delta.z);
		} else {
			npos0 = VectorMath.intersectLines(npos, dir, front, dorigin);
			end = VectorMath.offset(npos0, delta, -1.0);
		}
		return new Point3[] {npos0, end};
	}
	/**
	 * Overload that snaps using the factors of the given converter and this instance's
	 * constraint and pending flags.
	 *
	 * @param origin the origin of the axes
	 * @param subject the point to snap
	 * @param to converter whose factors give the axis planes
	 * @return projected point or the origin if no snapping rules apply
	 */
	@Deprecated
	public Point3 snapPoint(Box2 origin, Box2 subject, Converter to) {
		return snapToAxes(origin, subject, AppContext4.getFactors(to), isConstrainedX(), isConstrainedY(), isConstrainedZ(), isPending());
	}
	/* snapToAxes(Box2 origin, Box2 subject, Factors f, ...)
	 * Clears the point cache and, unless preview is set, snaps the subject against the axis
	 * planes given by f (or the default planes when f is null):
	 *  - a single constraint projects onto that plane;
	 *  - two constraints together snap to the nearer plane if within the threshold,
	 *    otherwise project onto the remaining third plane.
	 * Snapped points are recorded in the point cache for drawCache().
	 * Returns the snapped position, or the origin if nothing applies.
	 */
	public static Point3 snapToAxes(Box2 origin, Box2 subject, Factors f, boolean constrainX, boolean constrainY, boolean constrainZ, boolean preview) {
		double threshold = 0.1;
		Box2 end = origin;
		Plane px = f != null ? f.getPlaneX() : VectorMath.defaultPlaneX();
		Plane py = f != null ? f.getPlaneY() : VectorMath.defaultPlaneY();
		Plane pz = f != null ? f.getPlaneZ() : VectorMath.defaultPlaneZ();
		Vector3 dir = VectorMath.directionBetween(subject.x, subject.y, subject.z, origin.x, origin.y, origin.z);
		pointCache.clear();
		if (dir != null) {
			boolean pending = preview;
			boolean aX = pending ? false : constrainX;
			boolean aY = pending ? false : constrainY;
			boolean aZ = pending ? false : constrainZ;
			int xy = 0;
			if (aX && aY) {
				xy = 1;
				aX = aY = aZ = false;
			}
			int xz = 0;
			if (aX && aZ) {
				xz = 1;
				aX = aY = aZ = false;
			}
			int yz = 0;
			if (aY && aZ) {
				yz = 1;
				aX = aY = aZ = false;
			}
			// Measure how far the subject is from each axis plane so the nearest can be chosen
			double mx = VectorMath.projectDistance(origin.x, origin.y, origin.z, subject.x, subject.y, subject.z, px.x, px.y, px.z);
			double my = VectorMath.projectDistance(origin.x, origin.y, origin.z, subject.x, subject.y, subject.z, py.x, py.y, py.z);
			double mz = VectorMath.projectDistance(origin.x, origin.y, origin.z, subject.x, subject.y, subject.z, pz.x, pz.y, pz.z);
			if (aX) {
				end = VectorMath.intersect(origin, px, subject, px);
				pointCache.put(strings[13], subject);
			} else if (aY) {
				end = VectorMath.intersect(origin, py, subject, py);
				pointCache.put(strings[24], subject);
			} else if (aZ) {
				end = VectorMath.intersect(origin, pz, subject, pz);
				pointCache.put(strings[18], subject);
			} else if (xy != 0) {
				if (my < threshold) {
					end = VectorMath.intersect(origin, py, subject, py);
					pointCache.put(strings[26], subject);
				} else if (mx < threshold) {
					end = VectorMath.intersect(origin, px, subject, px);
					pointCache.put(strings[21], subject);
				} else {
					end = VectorMath.projectOnto(origin, subject, pz, false);
					Box2[] pair = new Box2[] {subject, new Box2(end)};
					pointCache.put(strings[8], pair);
				}
			} else if (xz != 0) {
				if (mx < threshold) {
					end = VectorMath.intersect(origin, px, subject, px);
					pointCache.put(strings[21], subject);
				} else if (mz < threshold) {
					end = VectorMath.intersect(origin, pz, subject, pz);
					pointCache.put(strings[40], subject);
				} else {
					end = VectorMath.projectOnto(origin, subject, py, false);
					Box2[] pair = new Box2[] {subject, new Box2(end)};
					pointCache.put(strings[23], pair);
				}
			} else if (yz != 0) {
				if (my < threshold) {
					end = VectorMath.intersect(origin, py, subject, py);
					pointCache.put(strings[26], subject);
				} else if (mz < threshold) {
					end = VectorMath.intersect(origin, pz, subject, pz);
					pointCache.put(strings[40], subject);
				} else {
					end = VectorMath.projectOnto(origin, subject, px, false);
					Box2[] pair = new Box2[] {subject, new Box2(end)};
					pointCache.put(strings[42], pair);
				}
			}
		}
		return new Point3(end);
	}
	/**
	 * Debug helper: produce a summary of the declared fields that describeField knows about.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Field f : HighlightOverlay.class.getDeclaredFields()) {
			String name = f.getName();
			String desc = describeField(name);
			if (desc != null) {
				sb.append("\n");
				sb.append(f.getName());
				sb.append(strings[32]);
				sb.append(desc);
			}
		}
		return sb.toString();
	}
	private String describeField(String name) {
		if (name != null) {
			if (name.equals(strings[9])) {
				return Boolean.toString(snapEnabled);
			}
			if (name.equals(strings[1])) {
				return Integer.toString(selectedIndex);
			}
			if (name.equals(strings[28])) {
				return Integer.toString(hoverIndex);
			}
			if (name.equals(strings[19])) {
				return Boolean.toString(visible);
			}
			if (name.equals(strings[22])) {
				return Boolean.toString(locked);
			}
			if (name.equals(strings[41])) {
				return Boolean.toString(highlighted);
			}
			if (name.equals(strings[5])) {
				return Boolean.toString(dirty);
			}
			if (name.equals(strings[35])) {
				return Boolean.toString(hasAxisX);
			}
			if (name.equals(strings[16])) {
				return Boolean.toString(hasAxisY);
			}
			if (name.equals(strings[39])) {
				return Boolean.toString(hasAxisZ);
			}
			if (name.equals(strings[6])) {
				return target != null ? target.toString() : strings[37];
			}
			if (name.equals(strings[27])) {
				return transformer != null ? transformer.toString() : strings[20];
			}
		}
		return null;
	}

	/** Same as {@link #getEditData()}: the values kept while an item is dragged. */
	public PropertyMap getDragState() {
		return getEditData();
	}

	/** Same as {@link #getProperties()}: the values the current edit changed. */
	public PropertyMap properties() {
		return getProperties();
	}

	/** No point is under the pointer any more: the hover of the overlay is cleared. */
	public static void resetHighlight() {
		current().hoverIndex = -1;
	}
}
